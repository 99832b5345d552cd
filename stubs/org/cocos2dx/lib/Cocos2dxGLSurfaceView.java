/**
 * Stand-in for the Cocos2d-x engine's game view, which can't be had here: a GLSurfaceView with no
 * renderer that keeps the multi-touch setting the game gives it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private boolean mMultipleTouchEnabled = true;

    Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setMultipleTouchEnabled(boolean multipleTouchEnabled) {
        mMultipleTouchEnabled = multipleTouchEnabled;
    }
}
