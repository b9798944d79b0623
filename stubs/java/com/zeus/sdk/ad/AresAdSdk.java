/*
 * Stand-in for the ad SDK (com.zeus), which cannot be had here: only the members AppActivity
 * calls, each call logged under the tag "AresAdSdk". A reward ad plays at once and rewards on the
 * main looper, as a VIDEO unless a test sets another type; other ads stay on screen until closed.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.EnumMap;
import java.util.Map;

public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The tag of each kind of ad on screen. */
    private final Map<AdType, String> onScreen = new EnumMap<AdType, String>(AdType.class);
    private IAdCallbackListener listener;
    private AdType rewardType = AdType.VIDEO;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        Log.d(TAG, "setAdCallbackListener");
        this.listener = listener;
    }

    public void setCurrentActivity(Activity activity) {
        Log.d(TAG, "setCurrentActivity " + activity.getClass().getSimpleName());
    }

    public void dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "dispatchTouchEvent " + MotionEvent.actionToString(event.getAction()));
    }

    public void showRewardAd(Activity activity, final String tag) {
        Log.d(TAG, "showRewardAd " + tag);
        final AdType type = rewardType;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdCallback(type, AdCallbackType.ON_REWARD, tag);
            }
        });
    }

    /** The name of the type that a reward ad under the tag would play as. */
    public String hasRewardAd(Activity activity, String tag) {
        Log.d(TAG, "hasRewardAd " + tag);
        return rewardType.name();
    }

    public void showInterstitialAd(Activity activity, String tag) {
        show(AdType.INTERSTITIAL, "showInterstitialAd", tag);
    }

    public void showInterstitialVideoAd(Activity activity, String tag) {
        show(AdType.INTERSTITIAL, "showInterstitialVideoAd", tag);
    }

    public void showBannerAd(Activity activity, int gravity, String tag) {
        show(AdType.BANNER, "showBannerAd " + gravity, tag);
    }

    private void show(AdType type, String call, String tag) {
        Log.d(TAG, call + " " + tag);
        onScreen.put(type, tag);
    }

    public void showNativeAd(Activity activity, String tag, int x, int y, int width, int height) {
        Log.d(TAG, "showNativeAd " + tag + " " + x + "," + y + "," + width + "," + height);
    }

    public void hideNativeAd() {
        Log.d(TAG, "hideNativeAd");
    }

    public boolean hasNativeAd(Activity activity, String tag) {
        Log.d(TAG, "hasNativeAd " + tag);
        return true;
    }

    /** Takes that kind of ad off the screen; NONE takes all. */
    public void closeAd(AdType type) {
        Log.d(TAG, "closeAd " + type);
        if (type == AdType.NONE) {
            onScreen.clear();
        } else {
            onScreen.remove(type);
        }
    }

    /** An interstitial on screen takes the back press and closes. */
    public boolean onBackPressed() {
        boolean taken = onScreen.remove(AdType.INTERSTITIAL) != null;
        Log.d(TAG, "onBackPressed " + taken);
        return taken;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public boolean showAdTip() {
        return true;
    }

    /** For tests: the type that reward ads play as. */
    public void setRewardType(AdType type) {
        rewardType = type;
    }
}
