/*
 * Robolectric tests of the ad classes on a fresh game screen, each called the way the game's
 * scripts call them. The ad classes keep singletons, and StartActivity keeps the ad state in
 * static fields, so setUp clears the four _instance fields and every flag before it builds a new
 * MainActivity. Without that, a value left by one test would carry into the next. Ad answers are
 * posted to the main looper, so tests call idle() to run them. Messages sent to the game are read
 * back from the "Unity" log tag.
 */
package com.zenbevio.adActivitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.AdInfo;
import com.unity3d.player.MainActivity;
import com.unity3d.player.StartActivity;
import com.unity3d.player.StartActivityTest;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game screen and the ads that the game's scripts call on it (jobs 5 to 9). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity game;
    private ViewGroup content;

    @Before
    public void setUp() {
        BannerAvtivity._instance = null;
        InterstialAvtivity._instance = null;
        RewardVideoActivity._instance = null;
        NativeActivity._instance = null;
        StartActivity.isShowInterstial = StartActivity.isRewardVideo = StartActivity.isFullScenenVideo = false;
        StartActivity.isShowTemplate = false;
        StartActivity.showAdType = -1;
        StartActivity.className = "GameManager";
        StartActivity.callMethod = "OnAdDone";
        BannerAvtivity.bannerName = "bannergame";
        BannerAvtivity.bannerRefreshTime = 30;
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = game.findViewById(android.R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> unityMessages() {
        // UnitySendMessage logs each call under this tag as "UnitySendMessage object method" plus
        // the quoted message, which is the form the assertions compare.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private View top() {
        return content.getChildAt(content.getChildCount() - 1);
    }

    private BannerAvtivity shownBanner() {
        // loadBanner only starts the request; idle() runs the posted answer that adds the
        // placeholder to the banner container.
        BannerAvtivity banner = BannerAvtivity.getInstance(game);
        banner.loadBanner();
        idle();
        return banner;
    }

    @Test
    public void gameScreenHostsThePlayer() {
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void bannerShowsAtTheTopAndReloadsEveryRefreshTime() {
        BannerAvtivity banner = shownBanner();

        // bannerDI is the banner's layer over the game and must be the newest content child.
        // bannerView is the slot inside it, pinned to the top.
        assertSame(banner.bannerDI, top());
        assertEquals(View.VISIBLE, banner.bannerDI.getVisibility());
        RelativeLayout.LayoutParams slot = (RelativeLayout.LayoutParams) banner.bannerView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, slot.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        View first = banner.bannerView.getChildAt(0);
        assertNotNull(first);

        // 30 simulated seconds equals the refresh time. The banner must be replaced: still one
        // child, but a different view, so the old one is removed before the new one is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, banner.bannerView.getChildCount());
        assertNotSame(first, banner.bannerView.getChildAt(0));
    }

    @Test
    public void dismissedBannerStaysHiddenUntilTheReloadAMinuteLater() {
        // With a ten-minute refresh, the regular reload stays out of the way, so only the
        // one-minute return after a dismiss can bring the banner back.
        BannerAvtivity.bannerRefreshTime = 600;
        BannerAvtivity banner = shownBanner();

        // A tap on the placeholder calls the banner listener's onAdDismissed, which must hide the
        // layer.
        banner.bannerView.getChildAt(0).performClick();
        idle();
        assertEquals(View.INVISIBLE, banner.bannerDI.getVisibility());
        // Still hidden at 59 s and visible at 60 s, so the return comes exactly one minute of
        // looper time after the dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.INVISIBLE, banner.bannerDI.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.bannerDI.getVisibility());
    }

    @Test
    public void bannerGivesWayToOtherAdTypes() {
        BannerAvtivity banner = shownBanner();

        // hideBnaner leaves the banner showing while the banner type itself is current, and
        // removes it (GONE) for the interstitial type.
        StartActivity.showAdType = AdInfo.BANNER;
        banner.hideBnaner();
        assertEquals(View.VISIBLE, banner.bannerDI.getVisibility());
        StartActivity.showAdType = AdInfo.INTERSTITIAL;
        banner.hideBnaner();
        assertEquals(View.GONE, banner.bannerDI.getVisibility());

        StartActivity.showAdType = -1;
        // showBanner must refuse while a template or an interstitial is showing, and show only
        // once both flags are clear.
        StartActivity.isShowTemplate = true;
        banner.showBanner();
        assertEquals(View.GONE, banner.bannerDI.getVisibility());
        StartActivity.isShowTemplate = false;
        StartActivity.isShowInterstial = true;
        banner.showBanner();
        assertEquals(View.GONE, banner.bannerDI.getVisibility());
        StartActivity.isShowInterstial = false;
        banner.showBanner();
        assertEquals(View.VISIBLE, banner.bannerDI.getVisibility());
    }

    @Test
    public void interstitialTellsTheGameHidesTheBannerAndBringsItBackOnClose() {
        BannerAvtivity banner = shownBanner();

        InterstialAvtivity.getInstance(game).loadInterstial();
        // The first message goes out at once inside loadInterstial, to a fixed object and method.
        // The configured className and callMethod pair comes only after idle() runs the load
        // answer.
        assertEquals("UnitySendMessage Game ShowAdSuccess \"\"", unityMessages().get(0));
        idle();
        assertEquals(AdInfo.INTERSTITIAL, StartActivity.showAdType);
        assertEquals(View.GONE, banner.bannerDI.getVisibility());
        assertEquals("UnitySendMessage GameManager OnAdDone \"\"", unityMessages().get(1));

        // The tap removes the cover and calls onAdClosed, which must clear the flag, set the
        // banner type back and show the banner again.
        top().performClick();
        assertFalse(StartActivity.isShowInterstial);
        assertEquals(AdInfo.BANNER, StartActivity.showAdType);
        assertEquals(View.VISIBLE, banner.bannerDI.getVisibility());
    }

    @Test
    public void interstitialThatCannotRenderClearsItsFlag() {
        InterstialAvtivity.getInstance(game).loadInterstial();
        // Finishing the game before the posted answer runs makes StandIn.cover return null, so
        // showAd reports onAdRenderFail, and the flag must still be cleared.
        game.finish();
        idle();

        assertFalse(StartActivity.isShowInterstial);
        assertEquals(AdInfo.BANNER, StartActivity.showAdType);
    }

    @Test
    public void rewardedVideoTellsTheGameWhenItCompletes() {
        RewardVideoActivity.getInstance(game).loadRewardVideo();
        idle();
        // A rewarded video sends nothing when it shows. Only the completing tap sends the
        // configured message, and exactly once.
        assertTrue(unityMessages().isEmpty());

        top().performClick();
        assertEquals(List.of("UnitySendMessage GameManager OnAdDone \"\""), unityMessages());
        assertFalse(StartActivity.isRewardVideo);
    }

    @Test
    public void nativeAdListsItsFieldsWithTheirNames() {
        NativeActivity.getInstance(game).loadNativeAd();
        idle();

        String text = ((TextView) ((ViewGroup) top()).getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("广告标题:AD " + AdInfo.NATIVE_ID));
        // The style code 211 and the type code 1 from NativeAdData are expected with their names
        // after them.
        assertTrue(text, text.contains("广告类别:211 大图"));
        assertTrue(text, text.contains("广告类型:1外链"));
    }

    @Test
    public void busyAdsRefuseRepeatsAndLoadErrorsClearTheFlags() {
        // Counts the layers before any ad, so the later check is relative to the game's own
        // children.
        int layers = content.getChildCount();
        InterstialAvtivity.getInstance(game).loadInterstial();
        InterstialAvtivity.getInstance(game).loadInterstial();
        RewardVideoActivity.getInstance(game).loadRewardVideo();
        RewardVideoActivity.getInstance(game).loadRewardVideo();
        NativeActivity.getInstance(game).loadNativeAd();
        NativeActivity.getInstance(game).loadNativeAd();
        idle();
        // Each second call is refused while the first is busy: one ShowAdSuccess and three new
        // layers, one per ad kind.
        assertEquals(1, unityMessages().stream().filter(m -> m.contains("ShowAdSuccess")).count());
        assertEquals(layers + 3, content.getChildCount());

        // setUp again clears the flags and gives a new game screen; then the network goes off so
        // every load fails.
        setUp();
        StartActivityTest.disconnect();
        InterstialAvtivity.getInstance(game).loadInterstial();
        RewardVideoActivity.getInstance(game).loadRewardVideo();
        NativeActivity.getInstance(game).loadNativeAd();
        // The flags are raised as soon as the loads start, before any answer. The failing answers
        // run on idle() and must lower all three.
        assertTrue(StartActivity.isShowInterstial && StartActivity.isRewardVideo && StartActivity.isFullScenenVideo);
        idle();
        assertFalse(StartActivity.isShowInterstial || StartActivity.isRewardVideo || StartActivity.isFullScenenVideo);
    }
}
