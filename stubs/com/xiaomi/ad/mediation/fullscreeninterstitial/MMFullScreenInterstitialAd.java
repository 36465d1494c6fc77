/* Stand-in for the ad network SDK (stubs/): a loaded interstitial, a full-screen placeholder that a tap closes. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.StandIn;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Here a tap closes the ad without calling onAdClicked; the real SDK reports clicks
        // through that callback.
        view = StandIn.cover(activity, 0xFF6A1B9A, v -> {
            StandIn.remove(view);
            listener.onAdClosed(this);
        });
        if (view == null) {
            listener.onAdRenderFail(this, -200, "activity is finishing or destroyed");
        } else {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        StandIn.remove(view);
        view = null;
        listener = null;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
