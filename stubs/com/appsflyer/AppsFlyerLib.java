/**
 * Stand-in for AppsFlyer's SDK (ad attribution), which can't be had here and reaches no server:
 * each event is logged (tag "AppsFlyer") so a run shows what the game reported, and start answers
 * the install's attribution: organic, with the time of the first start kept on the device.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final String PREFS = "appsflyer";
    private static final String KEY_INSTALL_TIME = "install_time";

    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean debugLog = false;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /** Keeps the dev key and the listener that start answers. */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    /**
     * Answers the listener with the install's attribution: af_status "Organic" and install_time,
     * the UTC time ("yyyy-MM-dd HH:mm:ss.SSS") of the first start on this device. Without a dev
     * key it answers onConversionDataFail instead.
     */
    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.w(TAG, "start without a dev key");
            if (listener != null) {
                listener.onConversionDataFail("No dev key: call init with one before start");
            }
            return;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String installTime = prefs.getString(KEY_INSTALL_TIME, null);
        if (installTime == null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            installTime = format.format(new Date());
            prefs.edit().putString(KEY_INSTALL_TIME, installTime).apply();
        }
        Map<String, Object> conversionData = new HashMap<String, Object>();
        conversionData.put("af_status", "Organic");
        conversionData.put("install_time", installTime);
        if (debugLog) {
            Log.d(TAG, "start " + new TreeMap<String, Object>(conversionData));
        }
        if (listener != null) {
            listener.onConversionDataSuccess(conversionData);
        }
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    /** Logs "logEvent <eventName> <values sorted by key>". */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> sorted = new TreeMap<String, Object>();
        if (eventValues != null) {
            sorted.putAll(eventValues);
        }
        Log.i(TAG, "logEvent " + eventName + " " + sorted);
    }
}
