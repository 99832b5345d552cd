/*
 * A lazily created singleton that sends debug and error messages to android.util.Log under one
 * fixed tag.
 */
package com.velrirel.utils.log;

import android.util.Log;

/**
 * The SDK's log, under the tag "VelriRel".
 */
public class VelriRelLog {
    private static final String TAG = "VelriRel";
    private static VelriRelLog instance;

    private VelriRelLog() {
    }

    public static VelriRelLog getInstance() {
        if (instance == null) {
            instance = new VelriRelLog();
        }
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(Throwable e) {
        // String.valueOf turns a null message into the text "null"; the throwable still goes along
        // for its stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
