/*
 * Receives bindIDCard results, only through the callback VelriRelCallbackManager stored.
 */
package com.velrirel.callback;

public interface VelriRelBindIDCardCallback {
    void onBindIDCardResult(int ret, String param);
}
