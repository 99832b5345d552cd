/*
 * Holds game configuration parsed from a JSON text named sdkconfig, which is read through
 * VelriRelUtil. It covers identifiers, channel, an optional ad code and platform, and a plugins
 * object whose arrays list modules per category. A lazily created singleton holds the values, and
 * init must run before any getter returns data, since every field starts as null.
 * getPlugins(String) reads the stored plugins object on each call and reports a missing one
 * through VelriRelCallbackManager, while the per-category getters return arrays cached during
 * init.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************
 *
 *                  Game Information
 *
 *******************************************************/
public class VelriRelConfig {

    private static VelriRelConfig instance;

    private String appId;
    private String appKey;
    private String channel;
    private String adCode;
    private String platform;
    private JSONObject plugins;
    private JSONArray user;
    private JSONArray pay;
    private JSONArray analytics;
    private JSONArray crashreport;
    private JSONArray push;
    private JSONArray share;

    private VelriRelConfig() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static VelriRelConfig getInstance() {
        if (instance == null) {
            instance = new VelriRelConfig();
        }
        return instance;
    }

    /**
     * appId, appKey, channel and plugins are read with getString or getJSONObject, which throw
     * when the key is missing. adcode, platform and each plugin category are guarded by has
     * checks. The first exception is logged and ends parsing, so fields after it keep their
     * earlier values, which are null on a first call. For example,
     * {"appId":"a","appKey":"k","channel":"c","plugins":{"user":[]}} sets user to an empty array
     * and leaves pay, adCode and platform null.
     */
    public void init(Context context) {
        try {

            String content = VelriRelUtil.getAssetFileString(context, "sdkconfig");
            JSONObject jsonObject = new JSONObject(content);

            this.appId = jsonObject.getString("appId");
            this.appKey = jsonObject.getString("appKey");
            this.channel = jsonObject.getString("channel");

            // The JSON key is lowercase adcode, even though the field and getter use adCode.
            if (jsonObject.has("adcode")) {
                this.adCode = jsonObject.getString("adcode");
            }

            if (jsonObject.has("platform")) {
                this.platform = jsonObject.getString("platform");
            }

            this.plugins = jsonObject.getJSONObject("plugins");
            if (plugins.has("user")) {
                this.user = this.plugins.getJSONArray("user");
            }
            if (plugins.has("pay")) {
                this.pay = this.plugins.getJSONArray("pay");
            }
            if (plugins.has("analytics")) {
                this.analytics = this.plugins.getJSONArray("analytics");
            }
            if (plugins.has("crashreport")) {
                this.crashreport = this.plugins.getJSONArray("crashreport");
            }
            if (plugins.has("push")) {
                this.push = this.plugins.getJSONArray("push");
            }
            if (plugins.has("share")) {
                this.share = this.plugins.getJSONArray("share");
            }
        } catch (Exception e) {
            VelriRelLog.getInstance().e(e);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdCode() {
        return adCode;
    }

    public JSONObject getPlugins() {
        return this.plugins;
    }

    /**
     * Returns null in two cases that callers cannot tell apart. The first is when init never
     * stored plugins, which also fires the init callback with code 1001; the second is when the
     * category key is absent. A present key whose value is not an array makes getJSONArray throw
     * JSONException to the caller.
     */
    public JSONArray getPlugins(String type) throws JSONException {
        if (this.plugins == null) {
            VelriRelCallbackManager.getInstance().callInitCallback(1001, "配置读取失败");
            return null;
        } else if (this.plugins.has(type)) {
            return this.plugins.getJSONArray(type);
        } else {
            return null;
        }
    }

    public JSONArray getUser() {
        return user;
    }

    public JSONArray getPay() {
        return pay;
    }

    public JSONArray getAnalytics() {
        return analytics;
    }

    public JSONArray getCrashreport() {
        return crashreport;
    }

    public JSONArray getPush() {
        return push;
    }

    public JSONArray getShare() {
        return share;
    }

    /**
     * Always returns true; no configuration value is consulted.
     */
    public boolean isHorizonOrientaion() {
        return true;
    }

    /**
     * Looks up a string resource named "app_name" in the current activity's package. If none
     * exists, getIdentifier yields 0 and getString throws. The fallback below covers only an empty
     * value. VelriRel's context must be non-null.
     */
    public String getAppName() {
        Activity context = VelriRel.getInstance().getContext();
        String name = context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        if (TextUtils.isEmpty(name)) {
            name = "测试";
        }
        return name;
    }

}
