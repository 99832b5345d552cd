/*
 * Connects the VelriRel game layer to the GTSDK login and payment classes and to the AppsFlyer
 * analytics library, and reports each outcome back as a status code through
 * VelriRelCallbackManager. Start-up is a chain of steps. init waits two seconds on a worker
 * thread. startInit then calls GTSDK.INIT on the UI thread, and only its onComplete reaches
 * initSDK, which starts AppsFlyer, reports init success and then the version-check result. Login
 * runs GTSDK auto-login, then a server lookup of the user, and only after that does the login
 * callback fire. Most calls take the activity from VelriRel.getInstance().getContext(), so it must
 * be set before any method here runs; the event methods turn game milestones into AppsFlyer
 * events.
 */
package com.velrirel.yuenan;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.UserInfoCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.server.VelriRelSeverApi;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import vng.com.gtsdk.GTLoginManager;
import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.helper.Utils;
import vng.com.gtsdk.core.login.adapter.LoginListener;
import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.core.model.UserInfo;
import vng.com.gtsdk.gtpaymentkit.listener.PaymentListener;

/**
 * Holds no state besides the singleton reference, so every call reads the current activity,
 * session and game data from the VelriRel, VelriRelData and GTSDK singletons.
 */
public class YuenanSDK {

    private static YuenanSDK instance;

    private YuenanSDK() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static YuenanSDK getInstance() {
        if (null == instance) {
            instance = new YuenanSDK();
        }
        return instance;
    }

    public void init() {
        Log.d("init", "init>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // The caller returns at once and learns the init outcome only through the init callback,
        // after a two-second delay on a fresh thread and a hop to the UI thread.
        new Thread() {
            public void run() {
                super.run();
                try {
                    // If the sleep is interrupted, the exception is only printed and startInit
                    // still runs, just earlier.
                    Thread.sleep(2000);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startInit();
                    }
                });
            }
        }.start();
    }

    private void startInit() {
        VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> listPermission = new ArrayList<>();
                // GTSDK.INIT gets an empty permission list and reports back only through the
                // listener, so nothing after this call may assume init has finished.
                GTSDK.INIT(VelriRel.getInstance().getContext(), listPermission, new GTSDK.GTSDKListener() {
                    @Override
                    public void onComplete() {
                        Log.d("init", "init complete>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        // AppsFlyer setup and both success callbacks happen only on this path,
                        // after GTSDK reports completion.
                        initSDK();
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Failure code 1001 is sent before shutdown so the game layer hears of it.
                        // GTSDK's own error code and message are not passed on.
                        VelriRelCallbackManager.getInstance().callInitCallback(1001,
                                "fail");
                        VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Finishes the activity and ends the process, so a failed GTSDK
                                // init never leaves the game running.
                                VelriRel.getInstance().getContext().finish();
                                System.exit(0);
                            }
                        });

                    }
                });

            }
        });
    }

    /**
     * Builds a listener for AppsFlyer conversion and attribution data, starts tracking, then tells
     * the game layer that init succeeded.
     */
    private void initSDK() {
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Conversion and attribution data are only logged, one key at a time; nothing is
                // stored or passed on.
                for (String attrName : map.keySet())
                    LogUtil.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
            }

            @Override
            public void onConversionDataFail(String s) {
                LogUtil.d("LOG_TAG", "error getting conversion data: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                for (String attrName : map.keySet())
                    LogUtil.d("LOG_TAG", "attribute: " + attrName + " = " + map.get(attrName));
            }

            @Override
            public void onAttributionFailure(String s) {
                LogUtil.d("LOG_TAG", "error onAttributionFailure : " + s);
            }
        };

        // Registers the listener with the application object first; start then begins tracking
        // against the current activity.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener,
                VelriRel.getInstance().getContext().getApplication());
        AppsFlyerLib.getInstance().start(VelriRel.getInstance().getContext());
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Init success goes out as code 1000 with an empty message, and the version-check answer
        // always follows right after it.
        VelriRelCallbackManager.getInstance().callInitCallback(1000, "");
        checkVersion();
    }

    /**
     * Makes no request and always reports status 0 with code 1202 and an empty message.
     */
    private void checkVersion() {
        VelriRelCallbackManager.getInstance().callCheckVersionCallback(0,
                1202, "");
    }

    public void applicationOnCreate() {

    }

    public String getDeviceToken() {
        // Reads the token GTSDK keeps and returns it unchanged after logging it.
        String token = Utils.loadDeviceToken();
        VelriRelLog.getInstance().d("deviceToken=" + token);
        return token;
    }

    public void login() {
        // The result reaches the game only through MyLoginListener, which adds a server lookup
        // before the login callback.
        GTLoginManager.autoLogin(VelriRel.getInstance().getContext(), new MyLoginListener());
    }

    public void logout() {
        GTLoginManager.logout(VelriRel.getInstance().getContext());
        // Logout is reported as success (code 0) right after GTSDK is asked to log out, without
        // waiting for any confirmation.
        VelriRelCallbackManager.getInstance().callLogoutCallback(0,
                "lgout");
    }

    /**
     * Returns a fixed code for the game layer to read; this class does nothing else with it.
     */
    public int getLogoutType() {
        return 1302;
    }

    public void openForum() {

    }

    public void openCenter() {

    }

    public void openService() {

    }

    /**
     * The has* methods all return false, matching the empty open* and toolbar methods.
     */
    public boolean hasService() {
        return false;
    }

    public boolean hasForum() {
        return false;
    }

    public boolean hasCenter() {
        return false;
    }

    public void showToolBar() {

    }

    public void hideToolBar() {

    }

    public boolean hasToolBar() {
        return false;
    }

    /**
     * These lifecycle forwards only log; nothing is passed on to GTSDK here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        VelriRelLog.getInstance().d("onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        VelriRelLog.getInstance().d("onRequestPermissionsResult");
    }

    public void exit() {

    }

    /**
     * Returns a fixed exit-type code, while exit itself does nothing.
     */
    public int getExitType() {
        return 1501;
    }

    public void pay(final VelriRelPayParams payParams) {
        // The payment UI runs on the UI thread, so pay may be called from any thread.
        VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                VelriRelLog.getInstance().d("pay:orderID:" + payParams.getOrderID());

                String productId = payParams.getProductId();
                String callbackInfo = payParams.getOrderID();
                String extensionInfo = payParams.getExtension();
                // The price goes through a string and back to Double, so a price of 50000 reaches
                // PaymentInfo as 50000.0.
                String amount = String.valueOf(payParams.getPrice());
                String itemDisplayName = payParams.getProductName();
                String roleID = payParams.getRoleId();
                String serverId = payParams.getServerId();

                PaymentInfo paymentInfo = new PaymentInfo();
                // The user ID comes from the current GTSDK session, so pay needs a completed
                // login; the game's role ID is sent separately below.
                paymentInfo.setUserID(GTSDK.currentUserInfo().userId);
                paymentInfo.setServerID(serverId);
                paymentInfo.setAddInfo(extensionInfo);
                paymentInfo.setAmount(Double.valueOf(amount));
                // The game's order ID is sent as the app transaction ID, and the extension string
                // as the additional info.
                paymentInfo.setAppTransID(callbackInfo);
                paymentInfo.setItemID(productId);
                paymentInfo.setItemDisplayName(itemDisplayName);
                paymentInfo.setRoleID(roleID);
                VelriRelLog.getInstance().d("pay.." + productId + "..roleID.." + roleID);
                GTPaymentManager.pay(VelriRel.getInstance().getContext(), paymentInfo, new PaymentListener() {
                    @Override
                    public void onSuccess() {
                        VelriRelLog.getInstance().d("pay success");
                        // Pay callback codes are 0 for success, 3 for cancel and 1 for fail.
                        // onProcessing only logs and sends no pay callback.
                        VelriRelCallbackManager.getInstance().callPayCallback(0,
                                "Payment success");
                    }

                    @Override
                    public void onProcessing() {
                        VelriRelLog.getInstance().d("pay processing");
                    }

                    @Override
                    public void onCancel() {
                        VelriRelLog.getInstance().d("pay onCancel");
                        VelriRelCallbackManager.getInstance().callPayCallback(3,
                                "Payement cancel");
                    }

                    @Override
                    public void onFail(String s) {
                        VelriRelLog.getInstance().d("pay onFail " + s);
                        VelriRelCallbackManager.getInstance().callPayCallback(1,
                                "Payment fail");
                    }
                });

            }
        });
    }

    /**
     * Logs an AppsFlyer Login event whose Method value is the text given; after a server-confirmed
     * login it is the GTSDK user type.
     */
    public void eventSDKLoginSuccess(String fromPlatform) {
        VelriRelLog.getInstance().d("eventSDKLoginSuccess");
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("Method", fromPlatform);
        AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "Login", eventValue);
    }

    /**
     * RoleID is the game user ID that VelriRelData holds at the moment of the call.
     */
    public void eventCreateRole() {
        VelriRelLog.getInstance().d("eventCreateRole");
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("RoleID", VelriRelData.getInstance().getGameUserID());
        AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "Create_role", eventValue);
    }

    public void eventLogin() {

    }

    /**
     * Revenue is the raw order price, always tagged with currency VND.
     */
    public void eventPay(VelriRelPayParams payParams) {
        VelriRelLog.getInstance().d("eventPay");
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", payParams.getPrice());
        eventValue.put("af_currency", "VND");
        AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "af_purchase", eventValue);
    }

    /**
     * Sends several events for one level value, checked in turn. Level 6 sends Level_6, Level_up
     * and af_level_achieved. Level 35 sends Level_35 and Level_up, then returns. Level 11 sends
     * only Level_up. An empty level sends nothing.
     */
    public void eventLevelup() {
        VelriRelLog.getInstance().d("eventLevelup");
        String gameLevel = VelriRelData.getInstance().getGameUserLevel();

        if (!TextUtils.isEmpty(gameLevel)) {
            try {
                int level = Integer.parseInt(gameLevel);
                if (level == 6) {
                    VelriRelLog.getInstance().d("Level_6");
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("RoleID", VelriRelData.getInstance().getGameUserID());
                    eventValue.put("ServerID", VelriRelData.getInstance().getServerId());
                    eventValue.put("Level", gameLevel);
                    AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "Level_6", eventValue);
                }

                if (level == 35) {
                    VelriRelLog.getInstance().d("Level_35");
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("RoleID", VelriRelData.getInstance().getGameUserID());
                    eventValue.put("ServerID", VelriRelData.getInstance().getServerId());
                    eventValue.put("Level", gameLevel);
                    AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "Level_35", eventValue);
                }

                // Level_up carries no ServerID, unlike the two milestone events above.
                if (level > 0) {
                    VelriRelLog.getInstance().d("Level_up");
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("RoleID", VelriRelData.getInstance().getGameUserID());
                    eventValue.put("Level", gameLevel);
                    AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "Level_up", eventValue);
                }
                // Levels above 10 stop here, so af_level_achieved goes out for any level up to 10,
                // including zero or negative values.
                if (level > 10) {
                    return;
                }
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_level", level);
                AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(), "af_level_achieved",
                        eventValue);
            } catch (Throwable e) {
                // A non-numeric level makes parseInt throw. The error is logged and no event is
                // sent, because the throw happens before any logEvent call.
                VelriRelLog.getInstance().e(e);
            }
        }
    }

    public void eventExitGame() {

    }

    public void eventLogout() {

    }

    /**
     * Only the name tutorial_completion is mapped; any other name is just logged. For that name,
     * params must not be null, because containsKey is called on it.
     */
    public void eventCustom(final String name, final Map<String, String> params) {
        VelriRelLog.getInstance().d("eventCustom" + name);

        if (!TextUtils.isEmpty(name)) {
            if (name.equals("tutorial_completion")) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_success", true);
                if (params.containsKey("i")) {
                    String guide_id = params.get("i");
                    // The optional "i" entry is sent as af_level in its string form, and
                    // af_success is always true.
                    eventValue.put("af_level", guide_id);
                }
                AppsFlyerLib.getInstance().logEvent(VelriRel.getInstance().getContext(),
                        "af_tutorial_completion", eventValue);
            }
        }

    }

    /**
     * Handles GTSDK login results. A GTSDK success still needs the server's user-info answer
     * before the game is told the login succeeded.
     */
    private class MyLoginListener implements LoginListener {

        @Override
        public void onSuccess(final UserInfo userInfo) {
            VelriRelLog.getInstance().d("onLoginSuccessful");

            try {
                // The payload holds the GTSDK user ID as uid and the display name as uname.
                JSONObject object = new JSONObject();
                object.put("uid", userInfo.userId);
                object.put("uname", userInfo.displayName);

                VelriRelSeverApi.getUserInfo(object.toString(), new UserInfoCallback() {
                    @Override
                    public void onGetUserInfo(int statusCode, String message) {
                        VelriRelLog.getInstance().d("onGetUserInfo:" + statusCode + "/result:" + message);

                        // Only server status 0 counts as success. The server message goes to the
                        // game in both cases, and the AppsFlyer Login event is logged only on
                        // success.
                        if (statusCode == 0) {
                            VelriRelCallbackManager.getInstance().callLoginCallback(0, message);
                            eventSDKLoginSuccess("" + userInfo.type);
                        } else {
                            VelriRelCallbackManager.getInstance().callLoginCallback(1, message);
                        }
                    }
                });

            } catch (Throwable e) {
                // A JSONException from put, or anything getUserInfo throws synchronously, is
                // logged and reported as login failure code 1.
                VelriRelLog.getInstance().e(e);
                VelriRelCallbackManager.getInstance().callLoginCallback(1,
                        e.getMessage());
            }

        }

        /**
         * A GTSDK login failure reaches the game as code 1 with the error's message; no server
         * call is made.
         */
        @Override
        public void onFail(Error error) {
            VelriRelLog.getInstance().e("onLoginFailed:" + error.getMessage());
            VelriRelCallbackManager.getInstance().callLoginCallback(1, error.getMessage());
        }
    }

}
