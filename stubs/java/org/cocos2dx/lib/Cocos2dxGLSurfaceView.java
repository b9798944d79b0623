/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib). There is no renderer and no GL
 * thread here: queued events run on the main looper.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // GLSurfaceView itself would run this on its rendering thread, not the main looper.
        mHandler.post(runnable);
    }
}
