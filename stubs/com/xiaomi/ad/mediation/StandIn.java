/*
 * Part of the ad network SDK stand-in (stubs/), not of the SDK itself: what its ad classes share.
 * A load answers later on the main thread, and fails when the device has no connected network;
 * every ad is a placeholder, one solid colour shape with the word "AD" on it.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {
    private static final int NO_NETWORK = -100;

    private StandIn() {
    }

    /** Posts loaded, or failed when there is no connected network, to the main thread. */
    public static void answer(Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(online ? loaded : failed);
    }

    public static MMAdError noNetwork() {
        return new MMAdError(NO_NETWORK, "no network connected");
    }

    /** The placeholder ad: the word "AD" on a solid colour; a tap runs onTap. */
    public static TextView placeholder(Context context, int color, View.OnClickListener onTap) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(onTap);
        return view;
    }

    /** Puts a full-screen placeholder over the activity, unless it is finishing or destroyed. */
    public static View cover(Activity activity, int color, View.OnClickListener onTap) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        View view = placeholder(activity, color, onTap);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
