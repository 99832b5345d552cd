/*
 * Translation result; VelriRel.translateWithText answers ret 1 immediately.
 */
package com.velrirel.callback;

public interface VelriRelTranslateCallback {
    void onTranslateResult(int ret, String param);
}
