/*
 * Keeps at most one callback of each kind. Every set call replaces the previous one, and setting
 * null makes the matching call method do nothing. VelriRel stores the init and logout callbacks in
 * init, the login callback in each login and the pay callback in each pay, so an answer goes to
 * the callback stored last. The init callback serves both callInitCallback and
 * callCheckVersionCallback.
 */
package com.velrirel.callback;

/**
 * Holds the game's callbacks, so that a channel can answer from wherever its result arrives. A
 * call* method whose callback is not set does nothing.
 */
public class VelriRelCallbackManager {
    /**
     * Single instance, made on the first getInstance call.
     */
    private static VelriRelCallbackManager instance;

    private VelriRelInitCallback initCallback;
    private VelriRelLogoutCallback logoutCallback;
    private VelriRelLoginCallback loginCallback;
    private VelriRelPayCallback payCallback;
    private VelriRelBindIDCardCallback bindIDCardCallback;
    private ChannelDataCallback channelDataCallback;

    private VelriRelCallbackManager() {
    }

    public static VelriRelCallbackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelCallbackManager();
        }
        return instance;
    }

    public void setInitCallback(VelriRelInitCallback callback) {
        initCallback = callback;
    }

    public void setLogoutCallback(VelriRelLogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setLoginCallback(VelriRelLoginCallback callback) {
        loginCallback = callback;
    }

    public void setPayCallback(VelriRelPayCallback callback) {
        payCallback = callback;
    }

    public void setBindIDCardCallback(VelriRelBindIDCardCallback callback) {
        bindIDCardCallback = callback;
    }

    public void setChannelDataCallback(ChannelDataCallback callback) {
        channelDataCallback = callback;
    }

    public void callInitCallback(int ret, String param) {
        if (initCallback != null) {
            initCallback.onInitResult(ret, param);
        }
    }

    /**
     * Uses the init callback's onCheckVersion, so it reaches the game only after init has stored
     * that callback.
     */
    public void callCheckVersionCallback(int ret, int type, String param) {
        if (initCallback != null) {
            initCallback.onCheckVersion(ret, type, param);
        }
    }

    /**
     * Goes to the login callback stored last, so an answer to an earlier login reaches the newer
     * callback.
     */
    public void callLoginCallback(int ret, String param) {
        if (loginCallback != null) {
            loginCallback.onLoginResult(ret, param);
        }
    }

    public void callLogoutCallback(int ret, String param) {
        if (logoutCallback != null) {
            logoutCallback.onLogoutResult(ret, param);
        }
    }

    public void callPayCallback(int ret, String param) {
        if (payCallback != null) {
            payCallback.onPayResult(ret, param);
        }
    }

    public void callBindIDCardCallback(int ret, String param) {
        if (bindIDCardCallback != null) {
            bindIDCardCallback.onBindIDCardResult(ret, param);
        }
    }

    public void callChannelDataCallback(int ret, String param) {
        if (channelDataCallback != null) {
            channelDataCallback.onChannelDataResult(ret, param);
        }
    }
}
