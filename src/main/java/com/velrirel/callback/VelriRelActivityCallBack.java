/*
 * Logs each activity's created, started, resumed, paused, stopped and destroyed steps at debug
 * level, as the activity's simple class name followed by the step. Saving instance state is not
 * logged. Once registered with the Application, one instance covers all of the app's activities.
 */
package com.velrirel.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velrirel.utils.log.VelriRelLog;

/**
 * Registered by VelriRelApplication: logs each step of the app's activities.
 */
public class VelriRelActivityCallBack implements Application.ActivityLifecycleCallbacks {

    /**
     * e.g. "MainActivity resumed".
     */
    private void log(Activity activity, String step) {
        VelriRelLog.getInstance().d(activity.getClass().getSimpleName() + " " + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
