/*
 * Receives loginWithCitationCode results; VelriRel answers ret 1 synchronously.
 */
package com.velrirel.callback;

public interface VelriRelCitationCodeLoginCallback {
    void onCitationCodeLoginResult(int ret, String param);
}
