/*
 * Receives genCitationCode results; VelriRel answers ret 1 synchronously.
 */
package com.velrirel.callback;

public interface VelriRelCitationCodeGenCallback {
    void onCitationCodeGenResult(int ret, String param);
}
