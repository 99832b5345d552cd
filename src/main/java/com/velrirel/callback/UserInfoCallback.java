/*
 * Receives getUserInfo results on the UI thread; status -1 means the request failed.
 */
package com.velrirel.callback;

public interface UserInfoCallback {
    void onGetUserInfo(int statusCode, String message);
}
