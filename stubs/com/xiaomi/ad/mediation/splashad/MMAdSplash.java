/* Stand-in for the ad network SDK (stubs/): a splash ad, shown as a placeholder in the config's splash container. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdSplash {
    private final Context context;

    public MMAdSplash(Context context, String adId) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.answer(context, () -> {
            config.splashContainer.addView(StandIn.placeholder(context, 0xFFE65100, v -> listener.onAdDismissed()));
            listener.onAdShow();
        }, () -> listener.onError(StandIn.noNetwork()));
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
