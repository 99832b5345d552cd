/*
 * Game code reaches the channel only through getInstance(). applicationOnCreate sets up
 * VelriRelConfig and the channel. init then stores the activity, server url, https flag and the
 * init and logout callbacks before it starts the channel, and the other calls forward to
 * YuenanSDK. login and pay store their callback in VelriRelCallbackManager, where a later result
 * finds it. pay keeps its params so that eventPay and sendTransactEvent can report them
 * afterwards. getDeviceUDID reads preferences through the activity that init stored, so init must
 * come first.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.velrirel.callback.VelriRelBindGuestCallback;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.VelriRelCitationCodeGenCallback;
import com.velrirel.callback.VelriRelCitationCodeLoginCallback;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.callback.VelriRelShareCallback;
import com.velrirel.callback.VelriRelTranslateCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.params.VelriRelTranslateParams;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.permission.PermissionUtil;
import com.velrirel.yuenan.YuenanSDK;

import java.util.Map;
import java.util.UUID;

/**
 * The SDK's core. It holds the game's activity, the server url and the https flag, and hands each
 * call to the channel, YuenanSDK (the Vietnam channel). What the channel lacks has no plugin here:
 * has* answers false, a callback is answered with ret 1, and a call without one is logged.
 */
public class VelriRel {
    /**
     * The single instance, made by the first getInstance call and never replaced by the code here.
     */
    private static VelriRel instance;

    /**
     * The game's activity from init; it is null until init runs, and getDeviceUDID opens
     * SharedPreferences through it.
     */
    private Activity context;
    /**
     * Server host part without a scheme. VelriRelSeverApi builds every request url from it at call
     * time as scheme + url + path, so a setUrl change applies to the next request.
     */
    private String url;
    private boolean isHttps;
    /**
     * Params of the most recent pay call, held by reference. It is null until the first pay, and
     * while it is null eventPay only logs.
     */
    private VelriRelPayParams lastPayParams;

    private VelriRel() {
    }

    /**
     * Returns the shared instance and creates it on first use.
     */
    public static VelriRel getInstance() {
        if (instance == null) {
            instance = new VelriRel();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only logs; neither the config nor the channel is touched this early.
     */
    public void applicationOnAttach(Context context) {
        VelriRelLog.getInstance().d("applicationOnAttach");
    }

    /**
     * VelriRelConfig gets the context here, before init asks it for the user plugins and before
     * getPlatformID, getChannelID and getAdCode read it.
     */
    public void applicationOnCreate(Context context) {
        VelriRelConfig.getInstance().init(context);
        YuenanSDK.getInstance().applicationOnCreate();
    }

    public void init(Activity activity, String url, VelriRelInitCallback callback, VelriRelLogoutCallback logoutCallback, boolean isHttps) {
        this.context = activity;
        this.url = url;
        this.isHttps = isHttps;
        // Callbacks are stored before the config check, so anything reported while the config is
        // checked or the channel starts can reach the game.
        VelriRelCallbackManager.getInstance().setInitCallback(callback);
        VelriRelCallbackManager.getInstance().setLogoutCallback(logoutCallback);
        try {
            // getPlugins reports 1001 itself when the config could not be read.
            if (VelriRelConfig.getInstance().getPlugins("user") == null) {
                return;
            }
        } catch (Exception e) {
            VelriRelLog.getInstance().e(e);
            return;
        }
        // Reached only when the config lists user plugins and reading it threw nothing.
        YuenanSDK.getInstance().init();
    }

    /**
     * Logs at debug level, for features that have no callback to answer, e.g. "push startPush is
     * not supported".
     */
    private void notSupported(String feature) {
        VelriRelLog.getInstance().d(feature + " is not supported");
    }

    /**
     * Builds the text sent with ret 1 to a callback, e.g. notSupportedMessage("share") gives
     * "share is not supported".
     */
    private String notSupportedMessage(String feature) {
        return feature + " is not supported";
    }

    public void login(VelriRelLoginCallback callback) {
        // Replaces any earlier login callback; the stored one is what
        // VelriRelCallbackManager.callLoginCallback invokes.
        VelriRelCallbackManager.getInstance().setLoginCallback(callback);
        YuenanSDK.getInstance().login();
    }

    public void logout() {
        YuenanSDK.getInstance().logout();
    }

    public int getLogoutType() {
        return YuenanSDK.getInstance().getLogoutType();
    }

    /**
     * A new order id is given before the channel sees the params; eventPay reports these params.
     */
    public void pay(VelriRelPayParams params, VelriRelPayCallback callback) {
        // randomUUID text has 36 characters, four of them dashes; removing the dashes leaves a
        // 32-character hex id. Any order id the game set is overwritten.
        params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
        // Kept by reference, so changes the game makes to params after this call also show in a
        // later eventPay.
        lastPayParams = params;
        // Stored before the channel runs, so a result that arrives while YuenanSDK.pay is still
        // running finds it.
        VelriRelCallbackManager.getInstance().setPayCallback(callback);
        YuenanSDK.getInstance().pay(params);
    }

    public int getExitType() {
        return YuenanSDK.getInstance().getExitType();
    }

    public void exit(VelriRelExitCallback callback) {
        YuenanSDK.getInstance().exit();
        // Answers 0 with an empty message as soon as the channel's exit returns, whatever the
        // channel did.
        callback.onExitResult(0, "");
    }

    public boolean hasService() {
        return YuenanSDK.getInstance().hasService();
    }

    public void openService() {
        YuenanSDK.getInstance().openService();
    }

    public boolean hasToolBar() {
        return YuenanSDK.getInstance().hasToolBar();
    }

    public void showToolBar() {
        YuenanSDK.getInstance().showToolBar();
    }

    public void hideToolBar() {
        YuenanSDK.getInstance().hideToolBar();
    }

    public boolean hasForum() {
        return YuenanSDK.getInstance().hasForum();
    }

    public void openForum() {
        YuenanSDK.getInstance().openForum();
    }

    public boolean hasCenter() {
        return YuenanSDK.getInstance().hasCenter();
    }

    public void openCenter() {
        YuenanSDK.getInstance().openCenter();
    }

    public String getPushToken() {
        // The push token is the channel's device token.
        return YuenanSDK.getInstance().getDeviceToken();
    }

    public void eventLogin() {
        YuenanSDK.getInstance().eventLogin();
    }

    public void eventLogout() {
        YuenanSDK.getInstance().eventLogout();
    }

    public void eventCreateRole() {
        YuenanSDK.getInstance().eventCreateRole();
    }

    public void eventExitGame() {
        YuenanSDK.getInstance().eventExitGame();
    }

    public void eventLevelup() {
        YuenanSDK.getInstance().eventLevelup();
    }

    /**
     * Reports the params of the latest pay only; after two pays and one eventPay, only the second
     * pay is reported.
     */
    public void eventPay() {
        if (lastPayParams == null) {
            VelriRelLog.getInstance().d("eventPay: nothing was paid");
            return;
        }
        YuenanSDK.getInstance().eventPay(lastPayParams);
    }

    public void eventCustom(String eventName, Map<String, String> params) {
        YuenanSDK.getInstance().eventCustom(eventName, params);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtil sees the result before the channel does, and both get the same arrays.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YuenanSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A stable id of this install: made once, then kept.
     */
    public String getDeviceUDID() {
        // Private preferences file "velrirel", opened through the activity from init, so init must
        // have run.
        SharedPreferences preferences = context.getSharedPreferences("velrirel", Context.MODE_PRIVATE);
        String udid = preferences.getString("udid", null);
        // First call on this install: a random 36-character UUID is made and saved under "udid".
        // Later calls return it until the app's data is cleared.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            preferences.edit().putString("udid", udid).commit();
        }
        return udid;
    }

    public String getPlatformID() {
        // The platform, channel and ad code all come from VelriRelConfig, which
        // applicationOnCreate set up.
        return VelriRelConfig.getInstance().getPlatform();
    }

    public String getChannelID() {
        return VelriRelConfig.getInstance().getChannel();
    }

    public String getAdCode() {
        return VelriRelConfig.getInstance().getAdCode();
    }

    public void printLog(int level, String tag, String log) {
        // level is an android.util.Log priority, e.g. Log.DEBUG (3); the tag and text go to logcat
        // as given.
        Log.println(level, tag, log);
    }

    // The Vietnam channel needs none of the activity's steps.
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onFinish() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // What the Vietnam channel lacks.
    public void setPluginParams(String pluginName, Map<String, String> params) {
        notSupported("setPluginParams " + pluginName);
    }

    /**
     * No guest accounts, and bindGuest below answers 1 at once.
     */
    public boolean hasGuest() {
        return false;
    }

    public void bindGuest(VelriRelBindGuestCallback callback) {
        // Answers synchronously, before bindGuest returns.
        callback.bindGuestResult(1, notSupportedMessage("bindGuest"));
    }

    public void bindIDCard(boolean bind) {
        // Sent through the manager, so the game hears it only if it registered with
        // setBindIDCardCallback; the bind flag is not read.
        VelriRelCallbackManager.getInstance().callBindIDCardCallback(1, notSupportedMessage("bindIDCard"));
    }

    public void getChannelData(String op) {
        // Same route as bindIDCard, through setChannelDataCallback; the text names the op, e.g.
        // "getChannelData pay is not supported".
        VelriRelCallbackManager.getInstance().callChannelDataCallback(1, notSupportedMessage("getChannelData " + op));
    }

    public boolean hasTranslate() {
        return false;
    }

    public void translateWithText(VelriRelTranslateParams params, VelriRelTranslateCallback callback) {
        // Answers 1 at once, without reading params.
        callback.onTranslateResult(1, notSupportedMessage("translateWithText"));
    }

    public boolean hasCitationCode() {
        return false;
    }

    /**
     * Both citation-code calls answer 1 synchronously, before they return.
     */
    public void genCitationCode(String type, VelriRelCitationCodeGenCallback callback) {
        callback.onCitationCodeGenResult(1, notSupportedMessage("genCitationCode"));
    }

    public void loginWithCitationCode(String type, String password, VelriRelCitationCodeLoginCallback callback) {
        callback.onCitationCodeLoginResult(1, notSupportedMessage("loginWithCitationCode"));
    }

    public void setUserId(String userid) {
        // The crash-report calls from here to reportException only log, and no value is kept.
        notSupported("crash report setUserId");
    }

    public void setTag(String tag) {
        notSupported("crash report setTag");
    }

    public void addValue(String key, String value) {
        notSupported("crash report addValue");
    }

    public void removeValue(String key) {
        notSupported("crash report removeValue");
    }

    public void setAppChannel(String channel) {
        notSupported("crash report setAppChannel");
    }

    public void setAppVersion(String version) {
        notSupported("crash report setAppVersion");
    }

    public void reportException(int localCode, String errorCode, String logType, String log) {
        // Only logTypes appears in the log line; the codes and the log text are left out.
        notSupported("crash report reportException " + logType);
    }

    public void eventEconomy(String economyType, int itemType, float itemNum) {
        notSupported("eventEconomy");
    }

    /**
     * The push calls only log, while getPushToken above still asks the channel for its token.
     */
    public void scheduleNotification(String json) {
        notSupported("push scheduleNotification");
    }

    public void startPush() {
        notSupported("push startPush");
    }

    public void stopPush() {
        notSupported("push stopPush");
    }

    /**
     * Only the call name is logged, not the tags.
     */
    public void addTags(String... tags) {
        notSupported("push addTags");
    }

    public void removeTags(String... tags) {
        notSupported("push removeTags");
    }

    public void addAlias(String alias) {
        notSupported("push addAlias");
    }

    public void removeAlias(String alias) {
        notSupported("push removeAlias");
    }

    public void share(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        // Every share variant answers 1 at once and never reads shareParams.
        callback.onShareResult(1, notSupportedMessage("share"));
    }

    public void shareToWXFriend(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToWXFriend"));
    }

    public void shareToWXTimeline(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToWXTimeline"));
    }

    public void shareToQQ(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToQQ"));
    }

    public void shareToQZone(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToQZone"));
    }

    public void shareToFacebook(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToFacebook"));
    }

    public void shareToTwitter(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToTwitter"));
    }

    public void shareToLine(VelriRelShareParams shareParams, VelriRelShareCallback callback) {
        callback.onShareResult(1, notSupportedMessage("shareToLine"));
    }

    public void adTrackOnRegister() {
        notSupported("adTrackOnRegister");
    }

    public void adTrackOnRegister(String accountId, boolean newPlayer) {
        // Logs accountId together with the call name.
        notSupported("adTrackOnRegister " + accountId);
    }

    public void adTrackOnLoginSuccess() {
        notSupported("adTrackOnLoginSuccess");
    }

    public void adTrackOnPaymentStart() {
        notSupported("adTrackOnPaymentStart");
    }

    public void adTrackOnPaymentEnd() {
        notSupported("adTrackOnPaymentEnd");
    }

    // The game sends this once a pay succeeds: the channel reports that pay.
    public void sendTransactEvent(String transactionID, int step) {
        // Reports the most recent pay's params through eventPay; with no pay yet in this process
        // it only logs.
        eventPay();
    }

    public void adTrackOnCustomEvent(String eventID, String extInfo) {
        notSupported("adTrackOnCustomEvent " + eventID);
    }

    public void adTrackOnExit() {
        notSupported("adTrackOnExit");
    }
}
