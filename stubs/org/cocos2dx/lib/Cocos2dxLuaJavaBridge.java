/**
 * Stand-in for the Cocos2d-x Lua-Java bridge, which can't be had here: no Lua runs, so each call
 * is logged (tag "Cocos2dxLuaJavaBridge") with what Lua would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    private static final String TAG = "Cocos2dxLuaJavaBridge";

    private Cocos2dxLuaJavaBridge() {
    }

    public static void callLuaFunctionWithString(int functionId, String value) {
        Log.i(TAG, "callLuaFunctionWithString " + functionId + " " + value);
    }

    public static void releaseLuaFunction(int functionId) {
        Log.i(TAG, "releaseLuaFunction " + functionId);
    }
}
