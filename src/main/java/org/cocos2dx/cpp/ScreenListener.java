/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on a
 * ScreenStateListener. begin registers an anonymous receiver on the context kept from the
 * constructor. Each broadcast is logged with its action and then routed to the matching callback.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Tells a ScreenStateListener when the screen turns on or off and when the user unlocks it.
 */
public class ScreenListener {
    private static final String TAG = "ScreenListener";
    private final Context mContext;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /** Registers for the screen broadcasts on the context given to the constructor. */
    public void begin(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered on mContext with no reference kept to it. Each call to begin
        // adds another receiver, so calling it twice delivers every event to the listeners twice.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Every action is logged before dispatch, and the tests read the actions back
                // under this tag.
                Log.d(TAG, action);
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
