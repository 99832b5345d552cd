/*
 * Receives exit results; VelriRel.exit answers 0 with empty text.
 */
package com.velrirel.callback;

public interface VelriRelExitCallback {
    void onExitResult(int ret, String param);
}
