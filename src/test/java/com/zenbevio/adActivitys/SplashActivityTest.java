/*
 * Robolectric tests of SplashActivity started on its own, without an intent. A tapped splash ad or
 * a failed load must open the game and finish the screen, and the back key is swallowed only while
 * the ad container is visible. Each test idles the main looper after setup so the posted ad answer
 * runs.
 */
package com.zenbevio.adActivitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gamezj.shcd.mi.R;
import com.unity3d.player.MainActivity;
import com.unity3d.player.StartActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash ad screen (job 4). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static boolean back(SplashActivity activity) {
        // Sends a full press, down then up; the result is true only when the activity reports both
        // events as handled.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down && up;
    }

    @Test
    public void splashAdShowsAndItsDismissOpensTheGame() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = activity.findViewById(R.id.splash_container);

        // The tap must end the ad: the container hides, the game opens and the splash screen
        // finishes.
        container.getChildAt(0).performClick();

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashAdErrorOpensTheGame() {
        // Offline, the load fails, and the error path must open the game just as a dismiss does.
        StartActivityTest.disconnect();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsSwallowedOnlyWhileTheContainerShows() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // While the ad shows, back is consumed and the screen stays. Once the container is GONE,
        // the key falls through to the default handling, which finishes the activity.
        assertTrue(back(activity));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.splash_container).setVisibility(View.GONE);
        back(activity);
        assertTrue(activity.isFinishing());
    }
}
