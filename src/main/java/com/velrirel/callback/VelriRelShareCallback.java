/*
 * Share result; every VelriRel share method answers ret 1.
 */
package com.velrirel.callback;

public interface VelriRelShareCallback {
    void onShareResult(int ret, String param);
}
