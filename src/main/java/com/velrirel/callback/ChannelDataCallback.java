/*
 * Receives getChannelData results; VelriRel answers ret 1 with a not-supported message.
 */
package com.velrirel.callback;

public interface ChannelDataCallback {
    void onChannelDataResult(int ret, String param);
}
