/*
 * Loads and immediately shows one full-screen interstitial per request, and ties its lifetime to
 * the banner. StartActivity.isShowInterstial acts as a busy flag: loadInterstial sets it before
 * loading and refuses new requests until the load fails, the ad closes or it fails to render.
 * While the ad is shown, showAdType switches to INTERSTITIAL and the banner is hidden. On close or
 * render failure it switches back to BANNER and showBanner re-evaluates visibility.
 */
package com.zenbevio.adActivitys;

import android.app.Activity;

import com.unity3d.player.AdInfo;
import com.unity3d.player.StartActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstialAvtivity {
    public static Activity curActivity;

    public static InterstialAvtivity _instance;
    /**
     * The first call fixes the activity used for loading and showing; later arguments are ignored.
     */
    public static InterstialAvtivity getInstance(Activity _curActivity)
    {
        if(_instance ==null)
        {
            _instance = new InterstialAvtivity();
            curActivity = _curActivity;
        }
        return _instance;
    }
    private MMAdFullScreenInterstitial mInterstitialAd;
    public static int interstialType;

    /**
     * Setting the flag before initInterstial blocks a second request while the first is still
     * loading, not only while it is on screen.
     */
    public void loadInterstial() {

        if(StartActivity.isShowInterstial){
            StartActivity.showError("插屏已加载，请勿重复加载");
            return;
        }
        StartActivity.showError("插屏加载，loadInterstial");
        StartActivity.isShowInterstial = true;

        initInterstial();
    }

    /**
     * Creates a fresh SDK object on each call, and notifies the Unity object "Game" before the
     * load result is known, so that message is sent even when loading later fails.
     */
    public void initInterstial() {

        mInterstitialAd = new MMAdFullScreenInterstitial(curActivity.getApplication(), AdInfo.INIERSTITIAL_ID);
        UnityPlayer.UnitySendMessage("Game", "ShowAdSuccess", "");
        mInterstitialAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        //插屏广告必传该参数
        adConfig.setInsertActivity(curActivity);

        mInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                StartActivity.showError("InterstialAvtivity  onFullScreenInterstitialAdLoaded");
                mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        StartActivity.showError("InterstialAvtivity  onAdShown mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd);
                        // The type is recorded before hideBnaner because hideBnaner only hides
                        // when showAdType is neither -1 nor BANNER.
                        StartActivity.showAdType = AdInfo.INTERSTITIAL;
                        BannerAvtivity.getInstance(curActivity).hideBnaner();
                        // Unity is told through the className and callMethod stored on
                        // StartActivity, once the ad is on screen.
                        UnityPlayer.UnitySendMessage(StartActivity.className, StartActivity.callMethod, "");

                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        StartActivity.showError("InterstialAvtivity  onAdClicked mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd);
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        StartActivity.showError("InterstialAvtivity  onAdVideoComplete mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd);
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        StartActivity.showError("InterstialAvtivity  onAdClosed mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd);
                        // The flag is cleared before showBanner runs; otherwise showBanner would
                        // see an interstitial still open and hide the banner again.
                        StartActivity.isShowInterstial=false;
                        StartActivity.showAdType = AdInfo.BANNER;
                        BannerAvtivity.getInstance(curActivity).showBanner();
                        //广告关闭后释放资源
                        mmFullScreenInterstitialAd.onDestroy();
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        StartActivity.showError("InterstialAvtivity  onAdVideoSkipped mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd);
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                        StartActivity.showError("InterstialAvtivity  onAdRenderFail mmFullScreenInterstitialAd==>"+mmFullScreenInterstitialAd+"  code=>"+code+"   msg =>"+message);

                        // Render failure restores the same state as a normal close, so the banner
                        // returns and new requests are accepted.
                        StartActivity.isShowInterstial=false;
                        StartActivity.showAdType = AdInfo.BANNER;
                        BannerAvtivity.getInstance(curActivity).showBanner();
                        //展示失败后释放资源
                        mmFullScreenInterstitialAd.onDestroy();
                    }
                });

                // Shown straight from the load callback, so each load leads to a show attempt with
                // nothing cached.
                mmFullScreenInterstitialAd.showAd(curActivity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                StartActivity.showError("InterstialAvtivity  onFullScreenInterstitialAdLoadError mmAdError==>"+mmAdError);
                // Only the busy flag is reset here; showAdType and the banner are untouched
                // because nothing was shown.
                StartActivity.isShowInterstial = false;


            }
        });
    }


}
