/* Stand-in for the ad network SDK (stubs/): a banner, shown as a placeholder in the config's banner container. */
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdBanner {
    private final Context context;
    private View view;

    /**
     * This stub ignores the slot id; the real SDK loads the ad of that slot.
     */
    public MMAdBanner(Context context, String adId) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        StandIn.answer(context, () -> {
            view = StandIn.placeholder(context, 0xFFC62828, v -> listener.onAdDismissed());
            config.bannerContainer.addView(view, new ViewGroup.LayoutParams(config.imageWidth, config.imageHeight));
            listener.onAdLoad();
            listener.onAdShow();
        }, () -> listener.onError(StandIn.noNetwork()));
    }

    public void destroy() {
        StandIn.remove(view);
        view = null;
    }

    public interface BannerAdInteractionListener {
        void onAdLoad();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
