/*
 * Stand-in for the Cocos2d-x engine's Java activity (org.cocos2dx.lib), which is not part of this
 * project: it loads the game's native library (here the stand-in built from stubs/native), shows
 * the view from onCreateView() and queues GL work on it. No more than AppActivity calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("game");
        // The engine's own activity also gives this view a renderer; this stub sets none.
        mGLSurfaceView = onCreateView();
        setContentView(mGLSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLSurfaceView.queueEvent(runnable);
    }
}
