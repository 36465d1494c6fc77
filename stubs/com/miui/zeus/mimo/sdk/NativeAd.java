/* Stand-in for the ad network SDK (stubs/): loads a native ad whose fields are placeholders. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class NativeAd {
    private final Context context;

    public NativeAd(Context context) {
        this.context = context;
    }

    public void load(String adId, NativeAdLoadListener listener) {
        StandIn.answer(context, () -> listener.onAdLoadSuccess(new NativeAdData(adId)), () -> {
            MMAdError error = StandIn.noNetwork();
            listener.onAdLoadFailed(error.errorCode, error.errorMessage);
        });
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        listener.onAdShow();
        view.setOnClickListener(v -> listener.onAdClick());
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int errorCode, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
