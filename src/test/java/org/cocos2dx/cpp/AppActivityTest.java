/*
 * Robolectric tests that drive AppActivity's lifecycle and static bridge methods, then check what
 * reached the platform, the ad SDK and the game through their log tags. Each test launches the
 * activity from the manifest's launcher intent and clears ShadowLog, so that only its own calls
 * are read back by tag. Work posted to the main looper runs only when a test idles it, so most
 * checks idle first. ZeusPlatform and AresAdSdk are singletons whose state carries over between
 * tests. For that reason the After hook resets the reward type, and tests switch off what they
 * switch on.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of ../shared/JOBS.md, each from its start; what the game is told is the "game" log. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The system UI flags of immersive full screen. Tests compare the GL view's visibility with
     * this exact combination, so any extra or missing flag fails.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton: switches, codes and pay outcomes set by one test stay set for later tests
     * unless that test undoes them.
     */
    private final ZeusPlatform platform = ZeusPlatform.getInstance();

    @After
    public void resetStandIns() {
        // Tests change the reward type on this shared SDK instance; setting it back here keeps
        // every later test starting from video.
        AresAdSdk.getInstance().setRewardType(AdType.VIDEO);
    }

    private Intent launcher() {
        // Resolves the manifest's launcher intent, so tests start the activity the way the system
        // does.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static ActivityController<AppActivity> launch(Intent intent) {
        // setup takes the activity through create, start, postCreate and resume, so a full launch
        // has already run when this returns.
        return Robolectric.buildActivity(AppActivity.class, intent).setup();
    }

    /** Launches the game and clears the log of the launch. */
    private AppActivity launch() {
        AppActivity activity = launch(launcher()).get();
        // Clearing after launch leaves only the calls the test makes itself, so exact-list
        // assertions aren't thrown off by launch messages.
        ShadowLog.clear();
        return activity;
    }

    /**
     * Keeps only the message text of each entry under the tag, in logged order, so tests can
     * compare it with List.of.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        // Runs every task posted to the main looper that is already due, such as UI-thread posts;
        // delayed messages stay queued.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchRunsEveryLifecycleStepThroughThePlatform() {
        assertEquals(AppActivity.class.getName(), launcher().getComponent().getClassName());
        ActivityController<AppActivity> controller = launch(launcher());
        AppActivity activity = controller.get();

        // The storage permission was not granted in this fresh application, so launch must request
        // it.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertThat(log("ZeusPlatform"), hasItem("init"));
        assertThat(log("AresAdSdk"), hasItem("setAdCallbackListener"));
        assertThat(log("AresAdSdk"), hasItem("setCurrentActivity AppActivity"));
        // mHandler is read by reflection; a pending SHOW_ANOTHER_ACTIVITY message shows that the
        // launch scheduled it.
        assertTrue(((Handler) ReflectionHelpers.getField(activity, "mHandler")).hasMessages(AppActivity.SHOW_ANOTHER_ACTIVITY));
        // A receiver for screen-off shows that the screen listener was registered during launch.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());
        // The EGL config chooser is read by reflection. Its sizes must be red 5, green 6, blue 5,
        // alpha 0, depth 16 and stencil 8.
        Object chooser = ReflectionHelpers.getField(AppActivity._glSurfaceView, "mEGLConfigChooser");
        int[] sizes = new int[6];
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < names.length; i++) {
            sizes[i] = ReflectionHelpers.<Integer>getField(chooser, names[i]);
        }
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);

        // The remaining callbacks are driven here, so that the loop below can check that the
        // activity passes every one on to ZeusPlatform.Lifecycle.
        shadowOf(activity).callOnActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).newIntent(new Intent()).pause().stop().restart().destroy();
        for (String callback : new String[] {"onStart", "onResume", "onActivityResult 1 2", "onRequestPermissionsResult 1",
                "onConfigurationChanged", "onNewIntent", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertThat(log("ZeusPlatform"), hasItem("Lifecycle " + callback));
        }

        // Once granted, the permission is not asked for again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant a fresh launch makes no new request, so the last requested permission is
        // null.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void immersiveModeComesBackFromAWorkerAndOnFocus() throws InterruptedException {
        AppActivity activity = launch();
        // The flags are cleared first, so the loop below can see hideDeviceSystemUI put them back.
        AppActivity._glSurfaceView.setSystemUiVisibility(0);
        AppActivity.hideDeviceSystemUI();
        // The flags are applied asynchronously. The loop polls up to 500 times at 10 ms, about
        // five seconds, and idles the main looper each round so that posted work can run.
        for (int i = 0; i < 500 && AppActivity._glSurfaceView.getSystemUiVisibility() != IMMERSIVE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());

        AppActivity._glSurfaceView.setSystemUiVisibility(0);
        // Losing focus must leave the flags alone, while regaining focus must reapply them at
        // once.
        activity.onWindowFocusChanged(false);
        assertEquals(0, AppActivity._glSurfaceView.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, AppActivity._glSurfaceView.getSystemUiVisibility());
    }

    @Test
    public void anInterstitialShowsAfterThirtyIdleSeconds() {
        AppActivity activity = launch();
        // The paused looper's clock moves 29 seconds, and then the touch restarts the idle
        // countdown. After 29 more seconds, 58 in all, nothing has shown yet; one more second
        // completes 30 idle seconds, and the interstitial shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertThat(log("AresAdSdk"), hasItem("dispatchTouchEvent ACTION_DOWN"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertThat(log("AresAdSdk"), not(hasItem("showInterstitialAd noaction")));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertThat(log("AresAdSdk"), hasItem("showInterstitialAd noaction"));
    }

    @Test
    public void eachRewardTagRewardsForVideosAndInterstitials() {
        launch();
        // The same six calls run once with the SDK rewarding videos and once rewarding
        // interstitials. Both rounds must end in the same game callbacks, so the reward tag, not
        // the ad kind, chooses the callback.
        for (AdType type : new AdType[] {AdType.VIDEO, AdType.INTERSTITIAL}) {
            AresAdSdk.getInstance().setRewardType(type);
            ShadowLog.clear();
            // The calls pair up in order: playVideoAD and showGift give the free callback,
            // playVideoGiftAD and showGiftAD the gift one, then showGiftRewardAD gives reward and
            // showFreeTimeRewardAD gives free time.
            AppActivity.playVideoAD();
            AppActivity.showGift();
            AppActivity.playVideoGiftAD();
            AppActivity.showGiftAD();
            AppActivity.showGiftRewardAD();
            AppActivity.showFreeTimeRewardAD();
            // Game callbacks arrive through posted work, so the looper must idle before the log is
            // read.
            idle();
            assertEquals(type.name(), List.of("watchVideoCompleteFree()", "watchVideoCompleteFree()", "watchVideoCompleteGift()",
                    "watchVideoCompleteGift()", "watchVideoCompleteReward()", "watchVideoFreeTimeReward()"), log("game"));
        }
    }

    @Test
    public void aRewardAdIsReadyOnlyAsItsOwnKind() {
        launch();
        for (AdType type : new AdType[] {AdType.VIDEO, AdType.INTERSTITIAL}) {
            AresAdSdk.getInstance().setRewardType(type);
            ShadowLog.clear();
            boolean video = type == AdType.VIDEO;
            // With reward type VIDEO the four video checks answer true and the four interstitial
            // checks false; with INTERSTITIAL the answers flip.
            assertArrayEquals(type.name(), new boolean[] {video, video, video, video, !video, !video, !video, !video},
                    new boolean[] {AppActivity.hasAwardVideoAd(), AppActivity.hasAwardVideoGiftAd(),
                            AppActivity.hasAwardVideoReardAd(), AppActivity.hasAwardVideFreeoAd(),
                            AppActivity.hasAwardINTERSTITIALAd(), AppActivity.hasAwardINTERSTITIALGiftAd(),
                            AppActivity.hasAwardINTERSTITIALRewardAd(), AppActivity.hasAwardINTERSTITIALFreeAd()});
            List<String> tags = List.of("hasRewardAd free", "hasRewardAd gift", "hasRewardAd reward", "hasRewardAd freeTime");
            // Both groups of four checks query the same tags in the same order: free, gift,
            // reward, then freeTime.
            assertEquals(tags, log("AresAdSdk").subList(0, 4));
            assertEquals(tags, log("AresAdSdk").subList(4, 8));
        }
    }

    @Test
    public void interstitialsShowUnderTheirTagAndClose() {
        launch();
        AppActivity.showPopAD("pop");
        AppActivity.showInterstitialVideoAd("level");
        AppActivity.hideInterestAD();
        AppActivity.ForceHideHomeInterstitial();
        // The tag passed in is the one logged, and the two hide calls close the interstitial and
        // the splash ad respectively.
        assertEquals(List.of("showInterstitialAd pop", "showInterstitialVideoAd level", "closeAd INTERSTITIAL", "closeAd SPLASH"),
                log("AresAdSdk"));
    }

    @Test
    public void theBannerShowsAtTheBottomAndCloses() {
        launch();
        AppActivity.showBannerAD();
        AppActivity.hideBannerAD();
        assertEquals(List.of("showBannerAd 80 main", "closeAd BANNER"), log("AresAdSdk"));
    }

    @Test
    public void nativeAdsShowAtTheRectangleInPlaceOfTheBanner() {
        launch();
        // Each native ad closes the banner right after it shows, so the log alternates. The
        // rectangles are logged as given, and the two loaded checks query the second and loading
        // slots.
        AppActivity.showNativeAdWithRect(1, 2, 3, 4, 0);
        AppActivity.showNativeAdWithRectLoading(5, 6, 7, 8, 0);
        assertTrue(AppActivity.isNativeLoaded());
        assertTrue(AppActivity.isNativeLoadedLoading());
        AppActivity.hideNativeAd();
        assertEquals(List.of("showNativeAd second 1,2,3,4", "closeAd BANNER", "showNativeAd loading 5,6,7,8", "closeAd BANNER",
                "hasNativeAd second", "hasNativeAd loading", "hideNativeAd"),
                log("AresAdSdk"));
    }

    @Test
    public void aPurchaseFailsCancelsOrSucceedsOnTheUiThreadAndTellsTheGlThread() throws InterruptedException {
        launch();
        // -1 leaves the platform's default failure in place, and the other two set the next
        // outcome. The game is expected to be told 1 for the failure, 2 for the cancel and 0 for
        // the success, in that order.
        int[] outcomes = {-1, ZeusPlatform.PAY_CANCEL, ZeusPlatform.PAY_SUCCESS};
        for (int outcome : outcomes) {
            if (outcome >= 0) {
                platform.setNextPayResult(outcome);
            }
            // The purchase starts on a worker thread, so the test can check that the pay call
            // itself is moved onto the UI thread.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.purchaseItem("gem", "Gems", "100 gems", 6);
                }
            });
            worker.start();
            worker.join();
            // Counts the game messages before the pay task runs, so the next check can show that
            // running it added none.
            int told = log("game").size();
            // Runs the pay call; the outcome reaches the game only when the GL queue runs.
            shadowOf(getMainLooper()).runOneTask();
            assertEquals(told, log("game").size());
            // Idling now runs the work queued for the GL thread, which delivers the outcome to the
            // game.
            idle();
        }
        assertThat(log("ZeusPlatform"), hasItem("pay gem Gems 100 gems 6 RMB_YUAN on the UI thread"));
        assertEquals(List.of("purchaseItemComplete(1, gem)", "purchaseItemComplete(2, gem)", "purchaseItemComplete(0, gem)"),
                log("game"));
        // Only the success produces an order, and the last platform call must confirm it, ending
        // with the product id.
        String confirmed = log("ZeusPlatform").get(log("ZeusPlatform").size() - 1);
        assertTrue(confirmed, confirmed.startsWith("gameReceivePaySuccess order") && confirmed.endsWith(" gem"));
    }

    @Test
    public void checkPayReportsWhetherTheQuerySucceeded() {
        launch();
        AppActivity.checkPay();
        // Nothing reaches the game before an idle, so the query result is delivered as posted
        // work.
        assertEquals(List.of(), log("game"));
        platform.failNextQuery();
        AppActivity.checkPay();
        idle();
        // The first query succeeds and reports 0; the second was set to fail and reports 1. Both
        // carry an empty second argument.
        assertEquals(List.of("checkItemComplete(0, )", "checkItemComplete(1, )"), log("game"));
    }

    @Test
    public void aKnownCodeRedeemsAndAnUnknownOneFails() {
        launch();
        // Registers the code with goods id 7, which the success callback must carry to the game.
        platform.addCode("GIFT2026", 7);
        AppActivity.commitConvertCode("GIFT2026");
        idle();
        assertEquals("恭喜您兑换成功!", ShadowToast.getTextOfLatestToast());
        AppActivity.commitConvertCode("NOPE");
        idle();
        assertEquals("兑换物品失败!", ShadowToast.getTextOfLatestToast());
        // A code that was never registered fails with the platform's own error code, which is
        // passed on unchanged.
        assertEquals(List.of("onConvertCodeSuccess(7)", "onConvertCodeFail(" + ZeusPlatform.CODE_UNKNOWN + ")"), log("game"));
    }

    @Test
    public void ratingOpensTheStoreAndRewards() {
        AppActivity activity = launch();
        AppActivity.comment();
        idle();
        // The rating call must open the store page for this package, and only then grant the
        // rating reward.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=org.cocos2dx.cpp", market.getDataString());
        assertEquals(List.of("rateReward()"), log("game"));
    }

    @Test
    public void sharingStartsAChooserOnlyWhileRunningAndForAFile() throws Exception {
        ActivityController<AppActivity> controller = launch(launcher());
        AppActivity activity = controller.get();
        // Drops the activities started during launch, so that only the sharing choosers are read
        // below.
        shadowOf(activity).clearNextStartedActivities();
        File file = File.createTempFile("save", ".json");
        // Each of these four calls wraps its send intent in a chooser.
        AppActivity.share();
        AppActivity.sendTxt("hi");
        AppActivity.sendEmail(file.getPath());
        AppActivity.sendFile(file.getPath());
        // The latest chooser comes first.
        String[] types = {"application/json", "image/jpg", "text/plain", "text/plain"};
        List<Intent> shared = new ArrayList<Intent>();
        // Read from the latest back: sendFile sends application/json, sendEmail image/jpg, sendTxt
        // plain text and share plain text.
        for (String type : types) {
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(type, send.getType());
            shared.add(send);
        }
        assertEquals("hi", shared.get(2).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(file.getPath(), shared.get(0).getParcelableExtra(Intent.EXTRA_STREAM).toString().substring("file://".length()));

        // Neither a path that does not exist nor a call made after pause may start anything, so no
        // further activity is found.
        AppActivity.sendFile(file.getPath() + ".missing");
        controller.pause();
        AppActivity.sendTxt("paused");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachSwitchAnswersItsOwnName() {
        launch();
        String[] switches = {"share", "littlegame", "showMarket", "kefu", "removead", "incentive_ad_2"};
        for (int i = 0; i < switches.length; i++) {
            // Turning switch i on must make only the getter at position i answer true.
            boolean[] expected = new boolean[switches.length];
            expected[i] = true;
            platform.setSwitchState(switches[i], true);
            assertArrayEquals(switches[i], expected, new boolean[] {AppActivity.isShareTip(), AppActivity.isLittlegameTip(),
                    AppActivity.isShowRate(), AppActivity.isshowEmailTip(), AppActivity.isShowAdTip(), AppActivity.isShowJiLi()});
            // The platform is shared, so every switch is turned off again before the next one is
            // tried.
            platform.setSwitchState(switches[i], false);
        }
        // isIncludeAd answers true even with every switch off.
        assertTrue(AppActivity.isIncludeAd());
    }

    @Test
    public void thePrivacyPolicyShows() {
        launch();
        AppActivity.showPrivacyPolicy();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesAnAdFirstThenExits() {
        AppActivity activity = launch();
        // While an ad shows, the first back press neither finishes the activity nor calls
        // exitGame. The second press does both.
        AppActivity.showPopAD("pop");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertThat(log("ZeusPlatform"), not(hasItem("exitGame")));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertThat(log("ZeusPlatform"), hasItem("exitGame"));
        AppActivity.exitADComplete();
        // exitADComplete ends the app by killing its own process, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aNotificationIsScheduledShownAndCancelled() {
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        // The arguments are id 7, title, text, a 60-second offset, time type 0 (once), no
        // interval, wall clock and wakeup, so the alarm type is RTC_WAKEUP with interval 0.
        AppActivity.addNoticfy(7, "Title", "Body", 60, 0, 0, false, true);
        ShadowAlarmManager.ScheduledAlarm once = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, once.getType());
        // The trigger is the wall-clock time of scheduling plus 60000 ms. Subtracting 60000 gives
        // that moment back, which must lie between the two clock reads.
        long offset = once.getTriggerAtMs() - 60_000;
        assertTrue(before <= offset && offset <= System.currentTimeMillis());
        assertEquals(0, once.getIntervalMs());
        // Firing the alarm delivers the broadcast to GameAlarmManager, which posts notification 7
        // with the scheduled title and text.
        alarms.fireAlarm(once);
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));

        // Offset 30 seconds, repeating every 3600 seconds on the elapsed clock without wakeup, so
        // the type is ELAPSED_REALTIME with an interval of 3600000 ms.
        AppActivity.addNoticfy(8, "Daily", "Again", 30, 1, 3600, true, false);
        ShadowAlarmManager.ScheduledAlarm repeating = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, repeating.getType());
        // Exact equality holds only because the elapsed clock has not moved since scheduling;
        // under the paused looper it advances only when the test moves it.
        assertEquals(SystemClock.elapsedRealtime() + 30_000, repeating.getTriggerAtMs());
        assertEquals(3_600_000, repeating.getIntervalMs());

        AppActivity.cancelNoticfy(7);
        AppActivity.cancelNoticfy(8);
        assertNull(shadowOf(notifications).getNotification(7));
        // Cancelling by id removes both alarms and the notification that had been shown.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void openingFromANotificationTellsTheGameItsId() {
        launch();
        // Called before any notification launch, the check must tell the game nothing; the final
        // list shows that it didn't.
        AppActivity.checkNotificationEnterGame();
        AppActivity.addNoticfy(9, "Title", "Body", 0, 0, 0, false, false);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent behind the notification's tap is the launcher intent carrying the
        // extras for id 9. Launching with it is what tapping the notification does.
        Intent content = shadowOf(shadowOf(notifications).getNotification(9).contentIntent).getSavedIntent();
        launch(content);
        AppActivity.checkNotificationEnterGame();
        assertEquals(List.of("notificationEnterGame(9)"), log("game"));
    }

    @Test
    public void storagePathsAreMadeAndScanned() {
        launch();
        String save = AppActivity.getSDCardPath("save.json");
        // Save files go under k3games/as on external storage, and asking for a path also creates
        // its parent folder.
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/k3games/as/save.json", save);
        assertTrue(new File(save).getParentFile().isDirectory());

        // The capture is named by the wall clock: a time zone puts it at 15 o'clock.
        TimeZone zone = TimeZone.getDefault();
        // Picks a zone where the current UTC hour reads 15: the offset is 15 minus the UTC hour,
        // so UTC hour 9 gives GMT+6. At UTC hour 0 the offset of 15 is out of range, so GMT-9 is
        // used, which reads 15 on the day before.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset == 15 ? -9 : offset)));
        String capture = AppActivity.getCaptureImgPath();
        // The day is formatted before the zone is restored, so it matches the day in the capture
        // name even when that differs from the UTC day.
        String day = new SimpleDateFormat("dd").format(new Date());
        TimeZone.setDefault(zone);
        String camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/";
        // The name must be the camera folder, then "as", the day of the month, the hour 15, four
        // more digits and ".jpg".
        assertTrue(capture, capture.matches(Pattern.quote(camera + "as" + day + "15") + "\\d{4}\\.jpg"));
        assertTrue(new File(camera).isDirectory());

        AppActivity.flushCameraEnviroment(capture);
        // The capture path is handed to the media scanner so that the gallery can find the file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(capture));
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenConnected() {
        AppActivity activity = launch();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected mobile network alone does not count as available.
        assertFalse(activity.isNetworkAvailable(activity));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isNetworkAvailable(activity));
        // With no network at all the list is missing.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        assertFalse(activity.isNetworkAvailable(activity));
    }

    @Test
    public void analyticsLogTheEventAndItsMapSize() {
        launch();
        // The pairs are k=a, k=b and j=c, and the repeated key k keeps one entry, so the map size
        // is 2; the trailing 3 is logged as du.
        AppActivity.censusEventValue("buy", "k", "a", "k", "b", "j", "c", 3);
        AppActivity.censusEventTimes("open", "k1", "a", "k2", "b");
        // With no pairs given, the event is logged without a map size.
        AppActivity.censusEventTimes("tap");
        AppActivity.censusLevelStart("1");
        AppActivity.censusLevelFinish("2");
        AppActivity.censusLevelFaild("3");
        assertEquals(List.of("-----java----censusEventMap---eventId: buy, map_size: 2, du: 3",
                "-----java----censusEventTimes---eventId: open, map_size: 2", "-----java----censusEventTimes---eventId: tap",
                "-----java----censusLevelStart---level: 1", "-----java----censusLevelFinish---level: 2",
                "-----java----censusLevelFaild---level: 3"), log("as"));
    }

    @Test
    public void theScreenListenerReportsAndScreenOffEndsTheFirstStart() {
        AppActivity activity = launch();
        // Screen on and user present only reach the listener; isFirstStart stays true until a
        // screen-off broadcast arrives. The looper idles to deliver them.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "isFirstStart"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "isFirstStart"));
        assertEquals(List.of(Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF),
                log("ScreenListener"));
    }
}
