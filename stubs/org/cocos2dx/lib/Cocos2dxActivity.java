/**
 * Stand-in for the Cocos2d-x engine's activity, which can't be had here: it makes the game view
 * and sets it as content, remembers the running instance, and runs "GL thread" work on the UI
 * thread (there is no GL thread or renderer here).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext = null;

    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    @Override
    protected void onDestroy() {
        // Only the running instance is forgotten; an older one being destroyed late leaves it.
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    /** The running Cocos2dxActivity, or null when none has been created (or it was destroyed). */
    public static Context getContext() {
        return sContext;
    }

    /** No GL thread here: the task runs on the UI thread (at once when already on it). */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** The view onCreate made and set as content; null before onCreate. */
    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
