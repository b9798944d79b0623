/*
 * Schedules local notifications through AlarmManager and posts them when the alarm fires.
 * alarmNotify parses a JSON description and computes a trigger time on either the elapsed-realtime
 * clock or the wall clock. It registers a broadcast PendingIntent, keyed by the notification id,
 * that carries the whole JSON string back to this receiver. onReceive parses that JSON again,
 * builds a launch intent for the named package with the ForNotification and NotificationId extras,
 * and posts a notification under the same id. cancelNotify rebuilds a matching PendingIntent from
 * the id alone, cancels the alarm and removes any notification shown.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local notifications: alarmNotify schedules an alarm that broadcasts to this receiver, which
 * posts the notification; tapping it opens the game with ForNotification and NotificationId.
 */
public class GameAlarmManager extends BroadcastReceiver {
    /**
     * Key of the extra that carries the raw JSON from alarmNotify to onReceive; both sides must
     * use this same key.
     */
    private static final String EXTRA_JSON = "json";
    /**
     * On Android O and later every notification is posted on this one channel, which onReceive
     * creates on each delivery.
     */
    private static final String CHANNEL_ID = "notify";

    /**
     * json holds id, packageName, ticker, title, text, time_type, time_data, triggerOffset,
     * is_elapsed and is_wakeup. The alarm first fires triggerOffset seconds from now; time_type 0
     * fires once, any other repeats every time_data seconds.
     */
    public static void alarmNotify(Context context, String json) throws JSONException {
        JSONObject notify = new JSONObject(json);
        boolean elapsed = notify.getBoolean("is_elapsed");
        boolean wakeup = notify.getBoolean("is_wakeup");
        // is_elapsed picks the clock and is_wakeup picks whether the alarm may wake the device:
        // elapsed and wakeup give ELAPSED_REALTIME_WAKEUP, while neither gives RTC.
        int type = elapsed ? (wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME)
                : (wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC);
        // The base time must come from the clock the alarm type uses, or the trigger would land
        // far off: elapsedRealtime counts from boot, currentTimeMillis from the epoch.
        long now = elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
        // Seconds become milliseconds through a long multiply, so large offsets cannot overflow
        // int; an offset of 60 fires 60000 ms after now.
        long triggerAt = now + notify.getInt("triggerOffset") * 1000L;
        Intent intent = new Intent(context, GameAlarmManager.class).putExtra(EXTRA_JSON, json);
        // The id is the request code, so each id gets its own PendingIntent. A second call with
        // the same id matches the first one, so the new alarm replaces the old, and
        // FLAG_UPDATE_CURRENT swaps in the new JSON extra.
        PendingIntent operation = PendingIntent.getBroadcast(context, notify.getInt("id"), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // time_type 0 fires once. Any other value repeats time_data seconds apart; for example,
        // 3600 gives an interval of 3600000 ms.
        if (notify.getInt("time_type") == 0) {
            alarmManager.set(type, triggerAt, operation);
        } else {
            alarmManager.setRepeating(type, triggerAt, notify.getInt("time_data") * 1000L, operation);
        }
    }

    /** Cancels the alarm with that id and takes its notification away. */
    public static void cancelNotify(Context context, int id) {
        // Intent matching ignores extras, so this intent without the JSON, sent under the same
        // request code, equals the one alarmNotify registered; that match is what lets cancel find
        // the alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, id,
                new Intent(context, GameAlarmManager.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The string is exactly what was passed to alarmNotify, so it has the same fields. A
            // missing or mistyped field throws JSONException, which the catch below logs, and then
            // no notification is shown.
            JSONObject notify = new JSONObject(intent.getStringExtra(EXTRA_JSON));
            int id = notify.getInt("id");
            Intent open = context.getPackageManager().getLaunchIntentForPackage(notify.getString("packageName"));
            // These extras let the launched game tell that it was opened from a notification, and
            // from which id.
            open.putExtra("ForNotification", true).putExtra("NotificationId", id);
            // Request code id keeps each notification's tap intent separate, and
            // FLAG_UPDATE_CURRENT refreshes the extras when one with the same id already exists.
            PendingIntent content = PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            // From Android O a notification needs a channel. Creating a channel whose id already
            // exists does not add a second one, so doing it on every receive is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // The notification id equals the alarm id, so cancelNotify removes both with one
            // number; auto-cancel dismisses the notification once it is tapped.
            manager.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setTicker(notify.getString("ticker"))
                    .setContentTitle(notify.getString("title"))
                    .setContentText(notify.getString("text"))
                    .setContentIntent(content)
                    .setAutoCancel(true)
                    .build());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
