package org.cocos2dx.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Cocos2d-x host's part in tests: a Cocos2dxActivity with NativeAgent on it and a Lua handler
 * registered, and what reached Lua (the bridge stand-in logs it) or AppsFlyer.
 */
public class GameHost {
    public static final int LUA_HANDLER = 7;

    public static Cocos2dxActivity start() {
        Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        NativeAgent.initWithActivity(activity);
        NativeAgent.registerScriptHandler(LUA_HANDLER);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the UI thread until Lua has had the event, or the time is up; returns the last one. */
    public static JSONObject await(String event, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            List<JSONObject> got = lua(event);
            if (!got.isEmpty() || System.currentTimeMillis() > end) {
                return got.isEmpty() ? null : got.get(got.size() - 1);
            }
            Thread.sleep(50);
        }
    }

    /** What reached Lua for the event, in order. */
    public static List<JSONObject> lua(String event) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            String prefix = "callLuaFunctionWithString " + LUA_HANDLER + " ";
            if (item.msg.startsWith(prefix)) {
                JSONObject json = new JSONObject(item.msg.substring(prefix.length()));
                if (json.getString("event").equals(event)) {
                    found.add(json);
                }
            }
        }
        return found;
    }

    /** The values of each AppsFlyer event of that name, as the stand-in logged them. */
    public static List<String> appsFlyer(String event) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            if (item.type == Log.INFO && item.msg.startsWith("logEvent " + event + " ")) {
                found.add(item.msg.substring(("logEvent " + event + " ").length()));
            }
        }
        return found;
    }
}
