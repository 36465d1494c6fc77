/* Stand-in for the ad network SDK (stubs/): a loaded rewarded video, a full-screen placeholder that a tap plays to the end and closes. */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;
    private View view;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub shows a solid placeholder instead of playing a video, and a tap reports
     * completion, reward and close at once.
     */
    public void showAd(Activity activity) {
        view = StandIn.cover(activity, 0xFF1565C0, v -> {
            StandIn.remove(view);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        });
        if (view == null) {
            listener.onAdError(this, new MMAdError(-200, "activity is finishing or destroyed"));
        } else {
            listener.onAdShown(this);
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
