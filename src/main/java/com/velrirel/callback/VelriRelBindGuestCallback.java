/*
 * Receives bindGuest results; VelriRel answers ret 1 at once.
 */
package com.velrirel.callback;

public interface VelriRelBindGuestCallback {
    void bindGuestResult(int ret, String param);
}
