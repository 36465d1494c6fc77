/*
 * Runs the app from launch to the ads as a walk-through that can be read on the console: it prints
 * each screen it opens and sends the Android log to standard output. It reuses StartActivityTest's
 * launcher intent, grant and awaitNext. It follows StartActivity to the splash ad screen when the
 * configuration asks for it, then opens the game. On the game it calls each ad in turn as the
 * game's scripts would, idling the main looper after each load so the posted ad answer runs.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gamezj.shcd.mi.R;
import com.zenbevio.adActivitys.BannerAvtivity;
import com.zenbevio.adActivitys.InterstialAvtivity;
import com.zenbevio.adActivitys.NativeActivity;
import com.zenbevio.adActivitys.RewardVideoActivity;
import com.zenbevio.adActivitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as a user and the game's scripts would (README: the start command): the launcher
 * starts StartActivity, the user grants the permissions, the screens follow, then on the game screen
 * the scripts call the banner, interstitial, rewarded video and native ad. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        System.out.println("==> screen: " + type.getSimpleName());
        // setup() takes the activity through create, start and resume, so its views exist when the
        // caller looks them up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View top(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Ad layers are added with addContentView, so the newest one is the last child of the
        // content frame.
        return content.getChildAt(content.getChildCount() - 1);
    }

    static void tapTopAd(Activity activity) {
        top(activity).performClick();
        System.out.println("==> tapped the ad closed");
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        StartActivity start = open(StartActivity.class, StartActivityTest.launcher().getIntent());
        // Drops the permission request that the launch started, so awaitNext below sees only the
        // next screen.
        shadowOf(start).getNextStartedActivity();
        StartActivityTest.grant(StartActivityTest.NINE);
        start.onRequestPermissionsResult(100, StartActivityTest.NINE, new int[StartActivityTest.NINE.length]);

        Intent next = StartActivityTest.awaitNext(start, 5000);
        // The splash screen is taken only when StartActivity chose it; otherwise next already
        // points at the game.
        if (next != null && next.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            SplashActivity splash = open(SplashActivity.class, next);
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
            System.out.println("==> tapped the splash ad");
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity game = open(MainActivity.class, next);

        // Static settings that the ad classes read: the game object and method for
        // UnitySendMessage after an ad, and the banner's name and its refresh period in seconds.
        StartActivity.className = "GameManager";
        StartActivity.callMethod = "OnAdFinished";
        BannerAvtivity.bannerName = "bannergame";
        BannerAvtivity.bannerRefreshTime = 30;
        BannerAvtivity.getInstance(game).loadBanner();
        shadowOf(Looper.getMainLooper()).idle();

        InterstialAvtivity.getInstance(game).loadInterstial();
        shadowOf(Looper.getMainLooper()).idle();
        tapTopAd(game);

        RewardVideoActivity.getInstance(game).loadRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        tapTopAd(game);

        NativeActivity.getInstance(game).loadNativeAd();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("==> native ad:\n" + ((TextView) ((ViewGroup) top(game)).getChildAt(0)).getText());
    }
}
