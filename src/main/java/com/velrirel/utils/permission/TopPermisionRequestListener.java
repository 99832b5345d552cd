package com.velrirel.utils.permission;

/**
 * Outcome of a runtime permission request.
 */
public interface TopPermisionRequestListener {
    void onGranted();

    void onDenied();
}
