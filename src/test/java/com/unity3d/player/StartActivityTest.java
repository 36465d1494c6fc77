/*
 * Robolectric tests of how StartActivity starts: the window flags and permission request it makes
 * on a launcher intent, how it answers the permission result, and which screen it opens next.
 * Every test builds the activity through launcher(). awaitNext mixes real sleeps with simulated
 * main-looper time, because the routing waits on a configuration reply before it opens the next
 * screen.
 */
package com.unity3d.player;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenbevio.adActivitys.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Launch screen, permission answer and launch routing (jobs 1 to 3), against stubs/adconfig_server.py. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The nine permissions in the exact order StartActivity is expected to request them;
     * assertArrayEquals also compares order, so reordering either side fails the first test.
     */
    static final String[] NINE = {READ_CONTACTS, WRITE_CONTACTS, READ_PHONE_STATE, READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE, READ_CALENDAR, WRITE_CALENDAR, ACCESS_FINE_LOCATION, SEND_SMS};

    @Before
    public void setUp() {
        // AdInfo.channel is static, so a channel set by an earlier test would otherwise change the
        // config reply that later tests get.
        AdInfo.channel = "mi";
    }

    /** StartActivity as the launcher starts it, not yet created. */
    static ActivityController<StartActivity> launcher() {
        // ACTION_MAIN with CATEGORY_LAUNCHER is how the home screen starts the app. buildActivity
        // only makes the controller, so callers can set fields such as isShowADs before setup()
        // runs the lifecycle.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, intent);
    }

    /** Launches StartActivity without its permissions and takes the permission request it opens. */
    static StartActivity launchAsking() {
        // setup() runs create, start and resume. With nothing granted, the activity must start the
        // system permission request, which Robolectric records as a started activity.
        // getNextStartedActivity takes it off the queue, so a later awaitNext sees only the
        // routing.
        StartActivity activity = launcher().setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        return activity;
    }

    static void grant(String... permissions) {
        // Grants on the application shadow, which is what the activity's permission checks
        // consult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, StandIn.answer counts the device as offline, so ad loads
        // fail.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Lets real and main-looper time pass until the activity opens another, for at most millis of real time. */
    static Intent awaitNext(Activity activity, long millis) throws InterruptedException {
        // Each round sleeps 50 ms of real time so the reply can arrive, then advances the main
        // looper 100 ms so posted delays run.
        long end = System.currentTimeMillis() + millis;
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        // null when nothing was started before the deadline; opened() passes that null through so
        // the assertion shows it.
        return next;
    }

    static String opened(Intent next) {
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchSetsTheWindowFlagsAndAsksTheNinePermissions() {
        StartActivity activity = launchAsking();

        // The flag set is compared whole, so any extra or missing system-UI flag fails.
        assertArrayEquals(NINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void withAllGrantedAndNoNetworkShowsTheSplashImageThenOpensTheGame() throws Exception {
        grant(NINE);
        disconnect();
        StartActivity activity = launcher().setup().get();

        // No request at all, because all nine permissions were already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash image is expected as the first child of the content frame: a LinearLayout
        // with a bitmap background.
        LinearLayout layout = (LinearLayout) content.getChildAt(0);
        assertTrue(layout.getBackground() instanceof BitmapDrawable);
        long start = System.currentTimeMillis();
        assertEquals(MainActivity.class.getName(), opened(awaitNext(activity, 5000)));
        // The time is measured on the wall clock. Each awaitNext round sleeps 50 ms but advances
        // the looper 100 ms, so a delay counted only on the looper would pass in about 700 ms.
        assertTrue(System.currentTimeMillis() - start >= 1400);
    }

    @Test
    public void permissionAnswerGoesOnWhenPhoneStateAndStorageAreGranted() throws Exception {
        StartActivity activity = launchAsking();
        grant(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // Only phone state and write storage are granted, with the switch at "0". Reaching the
        // game shows that these two are what the answer requires.
        activity.isShowADs = "0";

        activity.onRequestPermissionsResult(100, NINE, new int[NINE.length]);

        assertEquals(MainActivity.class.getName(), opened(awaitNext(activity, 5000)));
    }

    @Test
    public void permissionAnswerWithoutStorageOpensTheSettingsAndCloses() {
        StartActivity activity = launchAsking();
        grant(READ_PHONE_STATE);

        // new int[n] holds only zeros, which is PERMISSION_GRANTED for every entry. The settings
        // screen still opens, so StartActivity checks the granted set rather than this array.
        activity.onRequestPermissionsResult(100, NINE, new int[NINE.length]);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The details screen is for this app's own package. The toast names the missing
        // permission, and the activity finishes instead of going on.
        assertEquals("package:com.gamezj.shcd.mi", settings.getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("WRITE_EXTERNAL_STORAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configSwitchPicksTheSplashAdScreenOrTheGame() throws Exception {
        // Under channel "mi" the reply sets showSplash to "1" and the splash ad screen opens.
        // Channel "nosplash" gives "0" and the game.
        grant(NINE);
        StartActivity activity = launcher().setup().get();
        assertEquals(SplashActivity.class.getName(), opened(awaitNext(activity, 5000)));
        assertEquals("1", activity.showSplash);

        AdInfo.channel = "nosplash";
        activity = launcher().setup().get();
        assertEquals(MainActivity.class.getName(), opened(awaitNext(activity, 5000)));
        assertEquals("0", activity.showSplash);
    }

    @Test
    public void failedRequestOpensTheGameAndAnUnknownSwitchOpensNothing() throws Exception {
        grant(NINE);
        // A channel with no configuration makes the request fail, and a failed request still leads
        // to the game.
        AdInfo.channel = "unknown";
        assertEquals(MainActivity.class.getName(), opened(awaitNext(launcher().setup().get(), 5000)));

        AdInfo.channel = "mi";
        ActivityController<StartActivity> controller = launcher();
        // Set before setup() so onCreate already sees it. "2" is a value the routing does not
        // handle, so nothing opens and awaitNext returns null after 2.5 s.
        controller.get().isShowADs = "2";
        assertNull(awaitNext(controller.setup().get(), 2500));
    }

    @Test
    public void readJsonKeepsTheEarlierSwitchWhenTheReplyLacksIt() {
        // Built but not created: readJson is called directly, with no request.
        StartActivity activity = launcher().get();
        activity.showSplash = "1";

        // The reply's "arr" object ends up in the static StartActivity.ADInfo, while showSplash
        // keeps its earlier "1" because arr lacks that key.
        activity.readJson("{\"arr\":{\"other\":{}}}");
        assertEquals("1", activity.showSplash);
        assertTrue(StartActivity.ADInfo.has("other"));

        // Text that is not JSON must leave showSplash as it was, and readJson must not throw.
        activity.readJson("not json");
        assertEquals("1", activity.showSplash);
    }
}
