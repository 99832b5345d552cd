/*
 * Login result; each VelriRel.login call stores a new callback.
 */
package com.velrirel.callback;

public interface VelriRelLoginCallback {
    void onLoginResult(int ret, String param);
}
