/*
 * Hosts the game's GL surface as a full-screen portrait activity and connects static calls from
 * the game to the ZeusPlatform and AresAdSdk libraries for ads, payments, redeem codes, store
 * rating, sharing and local notifications. Most results go back to the game by queuing static
 * native methods on the GL thread with runOnGLThread, while SDK calls that need the UI thread go
 * through runOnUiThread. Static methods that use _activity depend on onCreate having set it.
 * Lifecycle callbacks are forwarded to ZeusPlatform.Lifecycle, and isRunning, set in onStart and
 * onResume and cleared in onPause, onStop and onDestroy, gates the sharing helpers. A handler
 * shows an interstitial after 30 seconds without touches, and each touch restarts that wait.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Created by onScreen during onCreate and kept for the life of the activity.
     */
    private  ScreenListener screenListener;
    /**
     * Set in onCreate. Every static helper that touches the activity, the ad SDK or the GL thread
     * reads it, so those helpers throw a NullPointerException if they run before onCreate.
     */
    public static AppActivity _activity;
    /**
     * Assigned in onCreateView before hideSystemUI is first called there, because hideSystemUI
     * applies its flags to this view.
     */
    public static Cocos2dxGLSurfaceView _glSurfaceView;
    
    /**
     * The "what" value for _handler. It only has to be unique among messages sent to that handler,
     * so it does not clash with SHOW_ANOTHER_ACTIVITY, which goes to mHandler.
     */
    public static final int TAG_HIDE_SYSTEM_UI = 0;
    
    /**
     * The "what" value of the idle-timer message on mHandler. resetTime removes and re-posts only
     * messages with this value, and onPause removes them.
     */
    public static int SHOW_ANOTHER_ACTIVITY = 0x1;
    
    /**
     * Used as the log tag, as the file-name prefix in getCaptureImgPath and as the last folder in
     * getSDCardPath. Changing it therefore also moves where images and files are written.
     */
    public static String TAG = "as";
    
    /**
     * Passed as the object argument of checkItemComplete for both outcomes of checkPay.
     */
    public static String checkstrign = "";
    /**
     * True from onStart or onResume until onPause, onStop or onDestroy. sendEmail, sendTxt and
     * sendFile return without acting while it is false.
     */
    private boolean isRunning=false ;
    private Vibrator vibrator = null;
	/**
	 * Cleared when the screen listener reports that the screen turned off.
	 */
	private boolean isFirstStart = true;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it
     * binds to that thread's looper and its messages run on the main thread. hideDeviceSystemUI
     * relies on this to move the view call off its worker thread.
     */
    private Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_HIDE_SYSTEM_UI:
                    hideSystemUI();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Handles only the idle-timer message. When 30 seconds pass with no reset, it shows an
     * interstitial with the placement "noaction".
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (msg.what == SHOW_ANOTHER_ACTIVITY) {
            	AresAdSdk.getInstance().showInterstitialAd(_activity, "noaction");
            }
        }
    };
    /**
     * May be called from any thread. The worker thread only posts TAG_HIDE_SYSTEM_UI, and the
     * flags are applied later when _handler runs it on the main thread. An exception while
     * posting, such as one caused by a null _activity, is printed and dropped.
     */
    public static void hideDeviceSystemUI() {
        new Thread() {
            @Override
            public void run() {
                try {
                	Message msg = new Message();
                	msg.what = TAG_HIDE_SYSTEM_UI;
                	_activity._handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    /**
     * Runs on the main thread: from onCreateView, on every gain of window focus, and from
     * _handler. Because focus gain calls it again, the flags are reapplied after dialogs or other
     * activities take focus away.
     */
    private void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Hide the status bar and navigation bar in sticky immersive mode
				_glSurfaceView
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_FULLSCREEN
										| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	
	}
    
    // Shows an interstitial after 30 seconds without touch input
    private void resetTime(){
        // Removing the message first leaves at most one pending, so each call moves the deadline
        // to 30 s after the latest call. For example, touches at 0 s and 10 s give one
        // interstitial at 40 s and none at 30 s.
        mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);  
        Message message = mHandler.obtainMessage(SHOW_ANOTHER_ACTIVITY);    
        mHandler.sendMessageDelayed(message, 1000 * 30); 
    }
    

   	@Override
   	public void onWindowFocusChanged(boolean hasFocus) {
   		super.onWindowFocusChanged(hasFocus);
   		if (hasFocus) {
   			hideSystemUI();
   		}
   	}
    
   	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	
        // Every touch event, including moves and lifts, passes through here. The ad SDK sees the
        // event first, then the idle timer restarts, and only then does the game receive it.
        AresAdSdk.getInstance().dispatchTouchEvent(ev);
        resetTime();
        return super.dispatchTouchEvent(ev);
    }
   	
    // --------------------必须调用的方法 -------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle hook in this class forwards the same event to ZeusPlatform.Lifecycle.
        // This one forwards after the framework's own handling.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // A true result means the ad SDK consumed the press, and the activity is left as it is.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
        // Runs after the default back handling. exitAD asks the ad SDK again, and if it does not
        // consume the press, calls ZeusPlatform.exitGame.
        exitAD();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;

        // On API 23 and later, the storage permission is added to ZeusPlatform only when it is not
        // yet granted, and this happens before init is called.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        		checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ZeusPlatform.getInstance().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ZeusPlatform.getInstance().init(this);
        // The reward is chosen by the placement string in data: "free", "gift", "reward" and
        // "freeTime" lead to watchVideoCompleteFree, watchVideoCompleteGift,
        // watchVideoCompleteReward and watchVideoFreeTimeReward. Only ON_REWARD for a VIDEO or
        // INTERSTITIAL ad grants anything; other callback types and unknown strings are only
        // logged. Each native call is queued with runOnGLThread so the game code runs on the GL
        // thread.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String data) {
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + data);

            	
                // These names match the placements passed to showRewardAd: "free" by playVideoAD
                // and showGift, "gift" by playVideoGiftAD and showGiftAD, "reward" by
                // showGiftRewardAD, and "freeTime" by showFreeTimeRewardAD.
                if("free".equals(data)){
                    if(adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                            	watchVideoCompleteFree();
                            }
                        });
                    }else if(adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteFree();
                            }
                        });
                    }
                }else if("gift".equals(data)){
                    if(adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteGift();
                            }
                        });
                    }else if(adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                watchVideoCompleteGift();
                            }
                        });
                    }
                }else if("reward".equals(data)){
                    if(adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: VIDEO");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                            	watchVideoCompleteReward();
                            }
                        });
                    }else if(adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD){
                        Log.d(TAG, "----java-----AresAdSdk-----setAdCallbackListener: INTERSTITIAL");
                        _activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                            	watchVideoCompleteReward();
                            }
                        });
                    }
                }else if("freeTime".equals(data)) {
                    // Same mapping as the branches above, but without log lines before the reward
                    // is queued.
                    if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD) {
                    	_activity.runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								watchVideoFreeTimeReward();
							}
						});
                    } else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD) {
                    	_activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								watchVideoFreeTimeReward();
							}
						});
                    }
                }

            }
        });
        Log.d(TAG, "----java-----onCreate-----");
        // Starts the first 30 s idle window right away, so an interstitial can appear even if the
        // user never touches the screen.
        resetTime();
        // Registers for screen on, off and user-present broadcasts on the application context.
        onScreen();
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The framework calls this to create the render view. The view is stored in _glSurfaceView
        // before hideSystemUI reads it.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        
        _glSurfaceView = glSurfaceView;
        
        hideSystemUI();
        
        // Arguments are red, green, blue, alpha, depth and stencil bits: RGB 5-6-5 with no alpha,
        // a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    @Override
    protected void onDestroy() {
         ZeusPlatform.Lifecycle.onDestroy();
         // 关闭所有广告
        AresAdSdk.getInstance().closeAd(AdType.NONE);
        super.onDestroy();
        isRunning=false ;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
         ZeusPlatform.Lifecycle.onNewIntent(intent);
        Log.d(TAG, "----java-----onNewIntent-----");
    }
    @Override
    protected void onPause() {
        ZeusPlatform.Lifecycle.onPause();
        super.onPause();
		isRunning=false ;
		// The idle timer stops in the background, and onResume starts it again.
		mHandler.removeMessages(SHOW_ANOTHER_ACTIVITY);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onRestart() {
         ZeusPlatform.Lifecycle.onRestart();
        super.onRestart();
    }
    @Override
    protected void onResume() {
    	// The ad SDK is pointed at this activity before anything else runs on resume.
    	AresAdSdk.getInstance().setCurrentActivity(_activity);
        // Portrait is requested here, and adjustPortrait checks again after super.onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ZeusPlatform.Lifecycle.onResume();
        super.onResume();
        // Checks the orientation again once the activity is resumed.
        adjustPortrait();
        isRunning=true ;
        // Restarts the idle timer that onPause cancelled.
        resetTime();
    }
    @Override
    protected void onStart() {
         ZeusPlatform.Lifecycle.onStart();
        super.onStart();
        isRunning=true ;
    }
    @Override
    protected void onStop() {
         ZeusPlatform.Lifecycle.onStop();
        super.onStop();
        isRunning=false ;
    }
    /**
     * Only the screen-off event changes state, by clearing isFirstStart; screen-on and
     * user-present do nothing.
     */
    private void onScreen() {

        screenListener = new ScreenListener(getApplicationContext());
        screenListener.begin(new ScreenListener.ScreenStateListener() {
			@Override
			public void onUserPresent() {
			
			}
			
			@Override
			public void onScreenOn() {
			}
			
			@Override
			public void onScreenOff() {
				isFirstStart=false ;
			}
		});
    }
    /**
     * Implemented in native code. The ad listener in onCreate calls these on the GL thread after a
     * reward.
     */
    public static native void watchVideoCompleteReward();
    public static native void watchVideoCompleteGift();
    public static native void watchVideoCompleteFree();
    
    /**
     * Uses the "free" placement, so a granted reward arrives as watchVideoCompleteFree.
     */
    public static void playVideoAD(){
        Log.d(TAG, "----java-----playVideoAD---");
        AresAdSdk.getInstance().showRewardAd(_activity,"free");
    }
    
    /**
     * Uses the "gift" placement, so a granted reward arrives as watchVideoCompleteGift.
     */
    public static void playVideoGiftAD(){
        Log.d(TAG, "----java-----playVideoAD---");
        AresAdSdk.getInstance().showRewardAd(_activity,"gift");
    }    
    
    
    /**
     * The first check requests portrait when the current configuration is not portrait. The second
     * catches the case where the configuration is already portrait but another orientation is
     * still requested, which the first check lets through.
     */
    public void adjustPortrait()
    {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            //Force the orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void adjustLandscape()
    {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns true at the first network entry whose state is CONNECTED. It returns false when the
     * connectivity service is missing, when the list is null or empty, or when no entry is
     * connected. Each entry checked is printed to standard output before its state is tested.
     */
    public boolean isNetworkAvailable(AppActivity activity) {
    	ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
    			.getSystemService(Context.CONNECTIVITY_SERVICE);
    	if (connectivityManager == null) {
    		return false;
    	}
    	NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
    	if (networkInfo != null && networkInfo.length > 0) {
    		for (int i = 0; i < networkInfo.length; i++) {
    			System.out.println(i + "===\u05f4\u032c===" + networkInfo[i].getState());
    			System.out.println(i + "===\ufffd\ufffd\ufffd\ufffd===" + networkInfo[i].getTypeName());
    			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
    				return true;
    			}
    		}
    	}
    	return false;
    }

    
    /**
     * Uses the "reward" placement, so a granted reward arrives as watchVideoCompleteReward.
     */
    public static void showGiftRewardAD(){
        Log.d(TAG, "----java-----showGift---");
        AresAdSdk.getInstance().showRewardAd(_activity, "reward");
    }
    
    /**
     * The code is 0 for success, 1 for failure and 2 for cancel, matching the Result_* constants.
     * obj is the purchase_id_ stored by purchaseItem.
     */
    public static native void purchaseItemComplete(int code, String obj);
    
    /**
     * These static fields carry callback values into the GL runnables. Each runnable reads its
     * field when it runs, not when the callback fired, so a later callback in between would
     * replace the value it sees.
     */
    private static int g_convertErrCode;
    private static int g_convertGoodsId;
	/**
	 * Redeems a code through ZeusPlatform.useCdKey. Each outcome is reported twice: to the game on
	 * the GL thread and to the user as a toast on the UI thread.
	 */
	public static void commitConvertCode(final String szCode) {
		ZeusPlatform.getInstance().useCdKey(szCode, new RequestCallback() {
			@Override
			public void onFailed(int errCode, String errorMsg) {
				// The error code reaches the native handler on the GL thread through
				// g_convertErrCode. The toast goes to the UI thread.
				g_convertErrCode = errCode;
				_activity.runOnGLThread(new Runnable() {
		            @Override
		            public void run() {
		            	onConvertCodeFail(g_convertErrCode);
		            }
		        });
				_activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						 Toast.makeText(_activity, "兑换物品失败!", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(String action) {
			    // action must be a decimal integer; "12" gives goodsId 12. Anything else throws
			    // NumberFormatException here, before either runnable is queued.
			    g_convertGoodsId = Integer.parseInt(action);
				Log.d(TAG , "commitConvertCode Success("+ action +")");
				_activity.runOnGLThread(new Runnable() {
		            @Override
		            public void run() {
		            	onConvertCodeSuccess(g_convertGoodsId);
		            }
		        });
				_activity.runOnUiThread(new Runnable() {
		            
		            @Override
		            public void run() {
		                 Toast.makeText(_activity.getApplicationContext(), "恭喜您兑换成功!", Toast.LENGTH_SHORT).show();
		            }
		        });
			}
		});
	}
    
    public static native void onConvertCodeSuccess(int goodsId);
    public static native void onConvertCodeFail(int errCode);
    
    /**
     * Offer support here consists of stubs: hasOffer always returns false, and showOffer,
     * setOfferName, setOfferCurrency and checkOfferReward only log.
     */
    public static boolean hasOffer() {
    	   	  	
    	return false;
    }
    
    public static void showOffer() {
        Log.d(TAG, "----java-----showOffer---");
       
    }
    
    public static void setOfferName(String szName) {
    	Log.d(TAG, "---java------setOfferName--- " + szName);
        
    }
    
    public static void setOfferCurrency(float currencyNum) {
    	Log.d(TAG, "---java------setOfferCurrency--- " + currencyNum);
    }
    
    public static void checkOfferReward() {
    	Log.d(TAG, "----java-----restoreOfferReward---");
    }
    
    public static native void handleOfferComplete(int offerId);
    public static native void handleGiftComplete();
    public static native void watchVideoFreeTimeReward();
	/**
	 * Fixed answers to the game about how native ads are presented: never with a banner, always as
	 * a pop-up.
	 */
	public static boolean isNativeWithBanner() {    
		return false;
	}
	public static boolean isNativeWithPop() {    
		return true;
	}
	/**
	 * Asks the ad SDK whether a native ad is ready for the "second" placement, which
	 * showNativeAdWithRect uses. isNativeLoadedLoading does the same for "loading", which
	 * showNativeAdWithRectLoading uses.
	 */
	public static boolean isNativeLoaded() {    
		boolean loaded=	AresAdSdk.getInstance().hasNativeAd(_activity, "second");
		if(loaded) {
			Log.d(TAG, "----java-----isNativeLoaded--true-");
		}else {
			Log.d(TAG, "---java------isNativeLoaded--false-");
		}
		return loaded;
	}
	public static boolean isNativeLoadedLoading() {    
		boolean loaded=	AresAdSdk.getInstance().hasNativeAd(_activity, "loading");
		if(loaded) {
			Log.d(TAG, "----java-----isNativeLoaded--true-");
		}else {
			Log.d(TAG, "---java------isNativeLoaded--false-");
		}
		return loaded;
	}
	public static void hideBannerAD(){
        Log.d(TAG, "-----java----hideBannerAD---");
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public static void hideInterestAD(){
        Log.d(TAG, "-----java----hideBannerAD---");
        AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
    }

	/**
	 * Returns ZeusPlatform's switch state for the key "incentive_ad_2".
	 */
	public static boolean isShowJiLi() {    
		return ZeusPlatform.getInstance().getSwitchState("incentive_ad_2");
	}
	/**
	 * x, y, w and h are passed to the SDK unchanged and only logged here. The bottom banner is
	 * closed right after the native ad is shown.
	 */
	public static  void showNativeAdWithRect(int x,int y, int w ,int h,int a) {    
		Log.d("Native____as___","x"+x+"y"+y+"w"+w+"h"+h) ;
		AresAdSdk.getInstance().showNativeAd(_activity, "second", x, y, w, h);
		hideBannerAD();
	}
	public static  void showNativeAdWithRectLoading(int x,int y, int w ,int h,int a) {    
		Log.d("Native____as___","x"+x+"y"+y+"w"+w+"h"+h) ;		
		AresAdSdk.getInstance().showNativeAd(_activity, "loading", x, y, w, h);
		hideBannerAD();
	}
	/**
	 * Hides the native ad without naming a placement.
	 */
	public static  void hideNativeAd() {    
		Log.d(TAG, "----java-----hideNativeAd---");
		AresAdSdk.getInstance().hideNativeAd();
	}
	//发邮件
	public static void sendEmail(String filePath) {
		// Returns at once while the activity is not running, so no chooser is started from the
		// background.
		if (!_activity.isRunning) {
			return;
		}
		try {
			Log.d(TAG, "filePath = " + filePath);
			// setType is called twice; each call replaces the last, so the intent ends up with
			// image/jpg. The file is attached as a file URI from Uri.fromFile, and any exception,
			// including one from startActivity, is swallowed.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("application/octet-stream");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hello, this is my new photos");
			intent.putExtra(Intent.EXTRA_TEXT, "I like this app, now share with you" + _activity.getPackageName());
			intent.putExtra(Intent.EXTRA_TITLE, _activity.getPackageName() + "'s show");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
			intent.setType("image/jpg");
			_activity.startActivity(Intent.createChooser(intent, "Sending mail"));
		} catch (Exception e) {
		}
	}
	//分享文本
	public static void sendTxt(String text) {
		if (!_activity.isRunning) {
			return;
		}
		try {
			Log.d(TAG, "text: = " + text);
			// The type ends as text/plain because the second setType replaces
			// application/octet-stream.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("application/octet-stream");
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setType("text/plain");
			_activity.startActivity(Intent.createChooser(intent, "Share"));
		} catch (Exception e) {
		}
	}
	//分享文件
	public static void sendFile(String file) {
		if (!_activity.isRunning) {
			return;
		}
		try {
			Log.d(TAG, "file: = " + file);
			Intent intent = new Intent(Intent.ACTION_SEND);
			File f = new File(file);
			// Nothing is shared when the path is not an existing regular file, and no error is
			// reported.
			if (f.isFile()) {
				Log.d(TAG, "-----java----sendFile---have---" + file);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				intent.setType("application/json");
				_activity.startActivity(Intent.createChooser(intent, "Share"));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows an interstitial video with the placement the caller passes in.
	 */
	public static void showInterstitialVideoAd(String act) {    
		AresAdSdk.getInstance().showInterstitialVideoAd(_activity, act);
		
	}

	/**
	 * Always true; the game's video check does not depend on ad availability.
	 */
	public static boolean canPlayVideo() {    
		return true;
	}
	
	public static void flushCameraEnviroment(String fullFilePath) {
        Log.d(TAG, "flushCameraEnviroment->fullFilePath = "+fullFilePath);
        // Asks the media scanner to index one file. Null MIME types let the scanner infer the type
        // from the file, and the null callback means completion is not reported.
        MediaScannerConnection.scanFile(_activity, new String[] { fullFilePath }, null, null);
    }   
	
	public static String getCaptureImgPath() {
		String sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
		File dirFile = new File(sdcard);
		// mkdirs creates the folder when it is missing, and its return value is ignored, so a
		// folder that already exists is fine.
		dirFile.mkdirs();
		// HH is the 24-hour clock. Day 7 at 15:05:09 gives "07150509", so the file is
		// DCIM/Camera/as07150509.jpg.
		String currentTimeStamp = new SimpleDateFormat("ddHHmmss").format(new Date());
		return sdcard + TAG + currentTimeStamp + ".jpg";
	}
	
	public static String getSDCardPath(String filePath) {
		// filePath is appended to a folder under the external storage root whose last part is TAG.
		// For example, "save.dat" gives a path ending in "/as/save.dat". The folder is created
		// first.
		String sdcard = Environment.getExternalStorageDirectory().getPath() + "/k3games/"+TAG+"/";
		File dirFile = new File(sdcard);
		dirFile.mkdirs();
		return sdcard + filePath;
	}
    
    /**
     * gotoMarket runs on the UI thread. If the platform reports a reward, rateReward is queued on
     * the GL thread, and the reward string is only received, not used.
     */
    public static void comment() {
        _activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
					
					@Override
					public void onReward(String arg0) {
						Log.d(TAG, "comment=============reward");
						_activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								rateReward();
							}
						});
					}
				});
            }
        });
    }
    
    /**
     * Starts a plain-text share chooser with a fixed subject and recommendation text. It runs on
     * the UI thread, and unlike sendTxt it is not gated by isRunning.
     */
    public static void share() {
    	_activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            	Intent intent= new Intent() ;  
            	intent.setAction(Intent.ACTION_SEND);  
        	
            	intent.setType("text/plain"); 
        			        	
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享") ;  
			intent.putExtra(Intent.EXTRA_TEXT, "HI 推荐您使用一款软件:"+"皇家公主制衣店") ;  
			_activity.startActivity(Intent.createChooser(intent, "分享到："));
            	
            }
        });
    }

    /**
     * The icon, "more" and Facebook entry points are stubs: they only log, and hasIconAD and
     * hasMore always return false.
     */
    public static void shareToFacebook() {
    }
    
    public static void showIconAD(int x, int y, int w, int h){
        Log.d(TAG, "-----java----showOptIcon---");
    }

    /**
     * Shows an interstitial with the placement the caller passes in.
     */
    public static void showPopAD (String s){
        AresAdSdk.getInstance().showInterstitialAd(_activity, s);

    }
    public static void hideIconAD(){
    	Log.d(TAG , "----java-----hideOptAD-----");
    }
    
    public static boolean hasIconAD(){
        return false;
    }
    
    public static void iconAdClick(){
        Log.d(TAG, "-----java----devAdClick---");
    }
    
    public static void more() {
        Log.d(TAG, "-----java----more---");
    }
    
    public static boolean hasMore() {
        return false;
    }
    
    /**
     * Shows the banner at the bottom of the screen with the placement "main".
     */
    public static void showBannerAD() {
        Log.d(TAG, "-----java----showBannerAD---");
        AresAdSdk.getInstance().showBannerAd(_activity, Gravity.BOTTOM, "main");
    }

    /**
     * Uses the "free" placement, the same as playVideoAD, so its reward also arrives as
     * watchVideoCompleteFree.
     */
    public static void showGift() {
        Log.d(TAG, "----java-----showGift---");
        AresAdSdk.getInstance().showRewardAd(_activity, "free");
    }

    /**
     * Always true, whatever ads are loaded.
     */
    public static boolean hasGift() {
        return true;
    }

    public static void showGiftAD(){
        Log.d(TAG, "----java-----showGift---");
        AresAdSdk.getInstance().showRewardAd(_activity, "gift");
    }

    /**
     * Uses the "freeTime" placement, so a granted reward arrives as watchVideoFreeTimeReward.
     */
    public static void showFreeTimeRewardAD() {
        AresAdSdk.getInstance().showRewardAd(_activity, "freeTime");
    }
    
    /**
     * Returns the ZeusPlatform switch state for "share". isLittlegameTip does the same for
     * "littlegame".
     */
    public static boolean isShareTip() {
		return ZeusPlatform.getInstance().getSwitchState("share");

	}
    public static boolean isLittlegameTip() {
		return ZeusPlatform.getInstance().getSwitchState("littlegame");
	}
    
    /**
     * Defers entirely to the ad SDK's isIncludeAd answer.
     */
    public static boolean isIncludeAd() {
		return AresAdSdk.getInstance().isIncludeAd();
    }
    
    /**
     * The string from hasRewardAd is compared with AdType enum names, and each placement has a
     * VIDEO and an INTERSTITIAL variant. For "reward", the string "VIDEO" makes this method true
     * and hasAwardINTERSTITIALRewardAd false, and any other string makes both false.
     */
    public static boolean hasAwardVideoReardAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "reward");
    	if(adType.equals(AdType.VIDEO.name())) return true;
    	return false;
    }
    
    public static boolean hasAwardINTERSTITIALRewardAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "reward");
    	if(adType.equals(AdType.INTERSTITIAL.name())) return true;
    	return false;
    }
    
    
    /**
     * Same test for the "free" placement used by playVideoAD and showGift.
     */
    public static boolean hasAwardVideoAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "free");
    	if(adType.equals(AdType.VIDEO.name())) return true;
    	return false;
    }
    
    public static boolean hasAwardINTERSTITIALAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "free");
    	if(adType.equals(AdType.INTERSTITIAL.name())) return true;
    	return false;
    }
    
    
    /**
     * Same test for the "gift" placement used by playVideoGiftAD and showGiftAD.
     */
    public static boolean hasAwardVideoGiftAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "gift");
    	if(adType.equals(AdType.VIDEO.name())) return true;
    	return false;
    }
    
    public static boolean hasAwardINTERSTITIALGiftAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "gift");
    	if(adType.equals(AdType.INTERSTITIAL.name())) return true;
    	return false;
    }
    
    
    /**
     * Same test for the "freeTime" placement used by showFreeTimeRewardAD.
     */
    public static boolean hasAwardVideFreeoAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "freeTime");
    	if(adType.equals(AdType.VIDEO.name())) return true;
    	return false;
    }
    
    public static boolean hasAwardINTERSTITIALFreeAd() {
    	String adType = AresAdSdk.getInstance().hasRewardAd(_activity, "freeTime");
    	if(adType.equals(AdType.INTERSTITIAL.name())) return true;
    	return false;
    }
    

    /**
     * Returns the ZeusPlatform switch state for "showMarket", which sets whether the game offers
     * rating through comment.
     */
    public static boolean isShowRate() {
		return ZeusPlatform.getInstance().getSwitchState("showMarket");

	}
    /**
     * True only when the ad SDK's showAdTip and the "kefu" switch are both true.
     */
    public static boolean isshowEmailTip() {    
    	return AresAdSdk.getInstance().showAdTip()&&ZeusPlatform.getInstance().getSwitchState("kefu");

	}
    /**
     * If the ad SDK consumes the back action, nothing else happens. Otherwise the platform's exit
     * flow starts.
     */
    public static void exitAD() {
		if (AresAdSdk.getInstance().onBackPressed()) {
			
			return;
		}
		ZeusPlatform.getInstance().exitGame();
    }
    /**
     * Ends the current process at once, so no further lifecycle callbacks such as onDestroy run.
     */
    public static void exitADComplete() {
        Log.d(TAG, "-----java----exitADComplete---");
	    android.os.Process.killProcess(android.os.Process.myPid());

    }
    

    /**
     * Receives checkPay's outcome: 0 when the order query succeeds and 1 when it fails.
     */
    public static native void checkItemComplete(int code, String obj);

	public static native void gameExitComplete();
	/**
	 * Called on the GL thread when the store-rating flow in comment reports a reward.
	 */
	public static native void rateReward();
	   
	/**
	 * Built on the calling thread in purchaseItem and read later by the UI-thread runnable, so it
	 * always holds the most recent request.
	 */
	private static  PayParams params;
	/**
	 * The product id of the most recent purchaseItem call. Every pay outcome reports this value to
	 * the game.
	 */
	private static String purchase_id_ = "";
    
    

	/**
	 * Maps pay outcomes to purchaseItemComplete codes: 0 for success, 1 for failure and 2 for
	 * cancel. Each is queued on the GL thread with the current purchase_id_. Only success also
	 * confirms receipt of the order to the platform.
	 */
	private static OnPayListener mOnPayListener = new OnPayListener() {
		@Override
		public void onPaySuccess(PayOrderInfo payOrderInfo) {
			// 接收订单信息
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					purchaseItemComplete(0, purchase_id_);
				}
			});
			// The game's handler is queued on the GL thread first, and then the platform is told
			// the order was received.
			ZeusPlatform.getInstance().gameReceivePaySuccess(payOrderInfo);
		}

		@Override
		public void onPayCancel() {
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					purchaseItemComplete(2, purchase_id_);
				}
			});
		}

		@Override
		public void onPayFailed(int errCode, String errorMsg) {
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					purchaseItemComplete(1, purchase_id_);
				}
			});
		}
	};
	
	public static void purchaseItem(String obj, String cbName, String cbDesc, int price){
        // Stored before payment starts so that the listener can name the product in its result.
        purchase_id_ = obj;
    	params = new PayParams();
		// The price is passed on as the caller's integer, with the currency unit set on the next
		// line.
		params.setPrice(price);
		// 选择货币单位
		params.setUnit(PayParams.UNIT.RMB_YUAN);
		// 商品的唯一标识符
		params.setProductId(obj);
		// 商品名称
		params.setProductName(cbName);
		// 商品描述
		params.setProductDesc(cbDesc);
        
		// 发起支付
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The pay flow is started on the UI thread. Its result comes back through
				// mOnPayListener, not to the caller.
				ZeusPlatform.getInstance().pay(_activity, params, mOnPayListener);
			}
        });
    }
	/**
	 * The returned order list is not inspected. The game only learns whether the query succeeded
	 * (0) or failed (1), along with checkstrign.
	 */
	public static void checkPay(){
		   ZeusPlatform.getInstance().queryPayOrderInfo(new OnQueryPayOrderListener() {

		        @Override
		        public void onQuerySuccess(List<PayOrderInfo> listPayOrder) {
		    		_activity.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				            	checkItemComplete(0, checkstrign);
				            }
				        });
		        }

		        @Override
		        public void onQueryFailed(int errCode, String errorMsg) {
		    		_activity.runOnGLThread(new Runnable() {
				            @Override
				            public void run() {
				            	checkItemComplete(1, checkstrign);
				            }
				        });
		        }
		    });
	}
	    
	    /**
	     * This overload only logs the event id, the number of pairs and du. The other
	     * censusEventValue overloads all end here.
	     */
	    public static void censusEventValue(String eventId, HashMap<String, String> map,int du){
	    	Log.d(TAG, "-----java----censusEventMap---eventId: " +eventId + ", map_size: "+map.size()+", du: "+du);
	    }
	    
	    /**
	     * The one-to-three pair overloads pack their pairs into a HashMap sized to the pair count
	     * and delegate. A repeated key keeps only the later content, so key1 equal to key2 logs a
	     * map_size of 1.
	     */
	    public static void censusEventValue(String eventId, String key, String content,int du) {
	    	HashMap<String, String> map = new HashMap<String, String>(1);
	    	map.put(key, content);
	    	censusEventValue(eventId, map,du);
	    	
	    	
	    }
	    
	    public static void censusEventValue(String eventId,String key1, String content1,String key2, String content2,int du) {
	    	HashMap<String, String> map = new HashMap<String, String>(2);
	    	map.put(key1, content1);
	    	map.put(key2, content2);
	    	censusEventValue(eventId, map,du);
	  
	    	
	    	
	    }
	    
	    
	    public static void censusEventValue(String eventId,String key1, String content1,String key2, String content2,String key3, String content3,int du) {
	    	HashMap<String, String> map = new HashMap<String, String>(3);
	    	map.put(key1, content1);
	    	map.put(key2, content2);
	    	map.put(key3, content3);
	    	censusEventValue(eventId, map,du);
	    	
	    	
	    }
	    
	    /**
	     * This overload only logs the event id and map size. The pair overloads below build their
	     * maps and end here.
	     */
	    public static void censusEventTimes(String eventId, HashMap<String, String> map) {
	    	Log.d(TAG, "-----java----censusEventTimes---eventId: " +eventId + ", map_size: "+map.size());
	    	
	    }
	    
	    public static void censusEventTimes(String eventId) {
	    	Log.d(TAG, "-----java----censusEventTimes---eventId: " +eventId);
	    	
	    }

	    /**
	     * Same packing as censusEventValue, but with no duration argument.
	     */
	    public static void censusEventTimes(String eventId,String key, String content) {
	    	
	    	HashMap<String, String> map = new HashMap<String, String>(1);
	    	map.put(key, content);
	    	
	    	censusEventTimes(eventId, map);
	    	
	    }
	    
	    public static void censusEventTimes(String eventId,String key1, String content1,String key2, String content2) {
	    	
	    	HashMap<String, String> map = new HashMap<String, String>(2);
	    	map.put(key1, content1);
	    	map.put(key2, content2);
	    	
	    	censusEventTimes(eventId, map);
	    	
	    	
	    }
	    
	    public static void censusEventTimes(String eventId,String key1, String content1,String key2, String content2,String key3, String content3) {
		
	    	HashMap<String, String> map = new HashMap<String, String>(3);
	    	map.put(key1, content1);
	    	map.put(key2, content2);
	    	map.put(key3, content3);
	    	
	    	censusEventTimes(eventId, map);
	    	
	    	
	    }
	    
	    /**
	     * The level events only write a log line.
	     */
	    public static void censusLevelStart(String s) {
	        Log.d(TAG, "-----java----censusLevelStart---level: " +s);
	    }
	    
	    public static void censusLevelFinish(String s) {
	        Log.d(TAG, "-----java----censusLevelFinish---level: " +s);
	    }

	    public static void censusLevelFaild(String s) {
	        Log.d(TAG, "-----java----censusLevelFaild---level: " +s);
	    }
	    
	    /**
	     * Serialises the parameters into a JSON string for GameAlarmManager.alarmNotify. content
	     * fills both "ticker" and "text", and "packageName" comes from the activity. If a put
	     * throws JSONException, the stack trace is printed and no alarm is requested.
	     */
	    public static void addNoticfy(int id, final String title, final String content, final int triggerOffset, final int time_type, final int time_data, final boolean is_elapsed, final boolean is_wakeup) {
	    	Log.d(TAG, "-----java-----addNoticfy id-----"+id);
	    	
	    	JSONObject json = new  JSONObject();
	    	try {
				json.put("id", id);
		    	json.put("packageName",_activity.getPackageName());
		    	json.put("ticker",content);
		    	json.put("title",title);
		    	json.put("text",content);
		    	json.put("time_type",time_type);
		    	json.put("time_data",time_data);
		    	json.put("triggerOffset",triggerOffset);
		    	json.put("is_elapsed",is_elapsed);
		    	json.put("is_wakeup",is_wakeup);
		    	GameAlarmManager.alarmNotify(_activity,json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	
	    }
	    
	    /**
	     * The id is the same value addNoticfy stored under "id".
	     */
	    public static void cancelNoticfy(int id) {
	    	Log.d(TAG, "-----java-----cancelNoticfy id-----"+id);
	    	GameAlarmManager.cancelNotify(_activity, id);
	    }
	    
	    public static native void notificationEnterGame(int key);

	    /**
	     * Closes any splash ad.
	     */
	    public static void ForceHideHomeInterstitial() {
	    	Log.d(TAG, "-----java----ForceHideHomeInterstitial---");
	    	AresAdSdk.getInstance().closeAd(AdType.SPLASH);
	    }
	    
	    /**
	     * Reads extras from the intent returned by getIntent. notificationEnterGame runs only when
	     * ForNotification is true, and it is called directly on the calling thread rather than
	     * through runOnGLThread. NotificationId defaults to 0 when absent.
	     */
	    public static void checkNotificationEnterGame() {
	    	// if user has notification enter game.
	   	 	Intent intent = _activity.getIntent();
	        boolean forNotification = intent.getBooleanExtra("ForNotification", false);
	        if (forNotification) {
	        	int notificationID = intent.getIntExtra("NotificationId", 0);
	        	Log.d(TAG, "-----java----------FOR NOTIFICATION ENTER GAME------true-----id: "+notificationID);
	        	notificationEnterGame(notificationID);
	        }else {
	        	Log.d(TAG, "-----java----------FOR NOTIFICATION ENTER GAME------false-----");
	        	
	        }
	    }

		/**
		 * Opens the platform's privacy policy screen over this activity.
		 */
		public static void showPrivacyPolicy(){
		    ZeusPlatform.getInstance().showPrivacyPolicy(_activity);
        }
        
        /**
         * True only when the ad SDK's showAdTip and the "removead" switch are both true.
         */
        public static boolean isShowAdTip() {
            return AresAdSdk.getInstance().showAdTip()&&ZeusPlatform.getInstance().getSwitchState("removead");
        }

        
        /**
         * Result codes for purchaseItemComplete: 0 for success, 1 for failure and 2 for cancel,
         * matching the literals in mOnPayListener. checkPay uses 0 and 1 in the same sense.
         */
        public static final int Result_Success = 0;
        public static final int Result_Failure = 1;
        public static final int Result_Cancel = 2;
}
