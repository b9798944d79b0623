/*
 * Starts the app the way a launcher tap does, under Robolectric, with all log output printed to
 * the console. It resolves the activity class by name from the launcher intent instead of naming
 * one, then runs it through setup and gives it window focus.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not part of the test run: launches the game as Android does, from the manifest's
 * launcher intent (create, start, resume, window focus), with the log on the console. The README
 * gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws ClassNotFoundException {
        // Sending ShadowLog to System.out prints every Log call as it happens, instead of only
        // collecting it for assertions.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the manifest's launcher entry, so whichever activity the
        // manifest launches is the one started.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launcher).setup().windowFocusChanged(true);
    }
}
