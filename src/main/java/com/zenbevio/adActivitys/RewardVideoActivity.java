/*
 * Loads one rewarded video per request and shows it as soon as it loads.
 * StartActivity.isRewardVideo is the busy flag: loadRewardVideo sets it and rejects repeats, and
 * it is cleared on load error, playback error or close. The Unity callback named by
 * StartActivity.className and callMethod fires when the video completes, while the SDK's reward
 * event is only logged.
 */
package com.zenbevio.adActivitys;

import android.app.Activity;

import com.unity3d.player.AdInfo;
import com.unity3d.player.StartActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoActivity {

    public static Activity curActivity;

    public static RewardVideoActivity _instance;
    /**
     * Only the first call records the activity used to show the video.
     */
    public static RewardVideoActivity getInstance(Activity _curActivity)
    {
        if(_instance ==null)
        {
            _instance = new RewardVideoActivity();
            curActivity = _curActivity;
        }
        return _instance;
    }
    public static int rewardType;
    private MMAdRewardVideo mRewardVideoAd;

    public void loadRewardVideo() {


        if(StartActivity.isRewardVideo){
            StartActivity.showError("激励已加载，请勿重复加载");
            return;
        }

        // Set before loading, so a second request during the load is rejected too.
        StartActivity.isRewardVideo = true;
        initRewardVideo();

    }

    public void initRewardVideo() {


        // A new SDK object replaces the field on every request.
        mRewardVideoAd = new MMAdRewardVideo(curActivity.getApplication(), AdInfo.VIDEO_REWARD_ID);
        mRewardVideoAd.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        // The requested image size is portrait, 1080 wide by 1920 high.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        //设置激励视频广告的奖励
        adConfig.rewardCount = 1;
        adConfig.rewardName = "奖励";//奖励物品名称
        //设置激励视频广告的用户id
        adConfig.userId = "player123";
        //渲染广告的容器Activity
        adConfig.setRewardVideoActivity(curActivity);

        mRewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                StartActivity.showError("RewardVideoActivity  ，onRewardVideoAdLoadError");
                mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                        StartActivity.showError("RewardVideoActivity  ，onAdShown");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                        StartActivity.showError("RewardVideoActivity  ，onAdClicked");
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                        StartActivity.showError("RewardVideoActivity  ，onAdError  mmAdError=> "+mmAdError);
                        StartActivity.isRewardVideo = false;
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                        StartActivity.showError("RewardVideoActivity  ，onAdVideoComplete");
                        // The game is notified at completion, so a skipped video never reaches
                        // Unity; onAdReward below only logs.
                        UnityPlayer.UnitySendMessage(StartActivity.className,StartActivity.callMethod, "");

                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                        StartActivity.showError("RewardVideoActivity  ，onAdClosed");
                        // Clearing the flag here lets the next loadRewardVideo proceed.
                        StartActivity.isRewardVideo = false;
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                        StartActivity.showError("RewardVideoActivity  ，onAdReward");
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                        StartActivity.showError("RewardVideoActivity  ，onAdVideoSkipped");
                    }
                });

                // The listener is attached before showAd, so the interaction events from this
                // showing reach it.
                mmRewardVideoAd.showAd(curActivity);

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                StartActivity.showError("RewardVideoActivity  ，onRewardVideoAdLoadError  mmAdError=>"+mmAdError);
                // A failed load clears the flag without notifying Unity.
                StartActivity.isRewardVideo = false;

            }
        });
    }
}
