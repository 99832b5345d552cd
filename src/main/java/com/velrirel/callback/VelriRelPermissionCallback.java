/*
 * Permission outcome, split into success and failure methods, with no codes.
 */
package com.velrirel.callback;

public interface VelriRelPermissionCallback {
    void onSuccess();

    void onFailed();
}
