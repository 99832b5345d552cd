/*
 * Init result; version checks also arrive here through callCheckVersionCallback.
 */
package com.velrirel.callback;

public interface VelriRelInitCallback {
    void onInitResult(int ret, String param);

    void onCheckVersion(int ret, int type, String param);
}
