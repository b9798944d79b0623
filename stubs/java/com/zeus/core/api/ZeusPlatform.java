/*
 * Stand-in for the platform and pay SDK's entry point (com.zeus), which cannot be had here: only
 * the members AppActivity calls, each call logged under the tag "ZeusPlatform". Nothing is paid:
 * a payment fails unless a test's own call sets the next outcome. The switches are off, and only
 * codes that a test registers redeem.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    /** The outcomes that setNextPayResult takes; a payment fails unless told otherwise. */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;
    /** The error code of a redemption code that the server does not know. */
    public static final int CODE_UNKNOWN = 404;

    private final List<String> permissions = new ArrayList<String>();
    private final Set<String> switchesOn = new HashSet<String>();
    private final List<PayOrderInfo> unconfirmedOrders = new ArrayList<PayOrderInfo>();
    private final Map<String, Integer> codes = new HashMap<String, Integer>();
    private Activity activity;
    private int nextPayResult = PAY_FAILED;
    private boolean failNextQuery;
    private int orderCount;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    public void addPermission(String permission) {
        Log.d(TAG, "addPermission " + permission);
        permissions.add(permission);
    }

    /** Asks the activity for the permissions added before. */
    public void init(Activity activity) {
        Log.d(TAG, "init");
        this.activity = activity;
        if (!permissions.isEmpty()) {
            activity.requestPermissions(permissions.toArray(new String[0]), 1);
            permissions.clear();
        }
    }

    public boolean getSwitchState(String name) {
        Log.d(TAG, "getSwitchState " + name);
        return switchesOn.contains(name);
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        Log.d(TAG, "pay " + params + (Looper.myLooper() == Looper.getMainLooper() ? " on the UI thread" : " off the UI thread"));
        int result = nextPayResult;
        nextPayResult = PAY_FAILED;
        if (result == PAY_SUCCESS) {
            PayOrderInfo order = new PayOrderInfo("order" + ++orderCount, params.getProductId());
            unconfirmedOrders.add(order);
            listener.onPaySuccess(order);
        } else if (result == PAY_CANCEL) {
            listener.onPayCancel();
        } else {
            listener.onPayFailed(PAY_FAILED, "not paid");
        }
    }

    /** Confirms that the game received the order, so a query no longer lists it. */
    public void gameReceivePaySuccess(PayOrderInfo order) {
        Log.d(TAG, "gameReceivePaySuccess " + order);
        unconfirmedOrders.remove(order);
    }

    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        Log.d(TAG, "queryPayOrderInfo");
        if (failNextQuery) {
            failNextQuery = false;
            listener.onQueryFailed(PAY_FAILED, "query failed");
        } else {
            listener.onQuerySuccess(new ArrayList<PayOrderInfo>(unconfirmedOrders));
        }
    }

    /** Stands in for the redemption server: a registered code answers its goods id. */
    public void useCdKey(String code, RequestCallback callback) {
        Log.d(TAG, "useCdKey " + code);
        Integer goodsId = codes.get(code);
        if (goodsId == null) {
            callback.onFailed(CODE_UNKNOWN, "unknown code");
        } else {
            callback.onSuccess(String.valueOf(goodsId));
        }
    }

    /** Opens the game's store page, then hands on the rating reward. */
    public void gotoMarket(OnRewardCallback callback) {
        Log.d(TAG, "gotoMarket");
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        callback.onReward("rate");
    }

    public void showPrivacyPolicy(Activity activity) {
        Log.d(TAG, "showPrivacyPolicy");
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("The game keeps its data on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** There is no exit dialog here: the game ends at once. */
    public void exitGame() {
        Log.d(TAG, "exitGame");
        activity.finish();
    }

    /** For tests: turns a platform switch on or off. */
    public void setSwitchState(String name, boolean on) {
        if (on) {
            switchesOn.add(name);
        } else {
            switchesOn.remove(name);
        }
    }

    /** For tests: the outcome of the next payment, one of the PAY_ constants. */
    public void setNextPayResult(int result) {
        nextPayResult = result;
    }

    /** For tests: the next order query fails. */
    public void failNextQuery() {
        failNextQuery = true;
    }

    /** For tests: registers a redemption code with the server. */
    public void addCode(String code, int goodsId) {
        codes.put(code, goodsId);
    }

    /** The activity callbacks that the platform must see. */
    public static class Lifecycle {
        private static void log(String callback) {
            Log.d(TAG, "Lifecycle " + callback);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            log("onActivityResult " + requestCode + " " + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            log("onConfigurationChanged");
        }

        public static void onNewIntent(Intent intent) {
            log("onNewIntent");
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            log("onRequestPermissionsResult " + requestCode);
        }

        public static void onStart() {
            log("onStart");
        }

        public static void onRestart() {
            log("onRestart");
        }

        public static void onResume() {
            log("onResume");
        }

        public static void onPause() {
            log("onPause");
        }

        public static void onStop() {
            log("onStop");
        }

        public static void onDestroy() {
            log("onDestroy");
        }
    }
}
