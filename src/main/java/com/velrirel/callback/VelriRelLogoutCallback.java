/*
 * Logout result; the callback is stored once, by VelriRel.init.
 */
package com.velrirel.callback;

public interface VelriRelLogoutCallback {
    void onLogoutResult(int ret, String param);
}
