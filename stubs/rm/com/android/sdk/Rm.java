package rm.com.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import rm.com.android.sdk.ads.banner.RMBannerView;

/**
 * Stand-in for the RevMob ad SDK, which no registry serves. It reaches no ad network: once started
 * with an app id, each ad that it is asked to cache is received, and it shows as a plain
 * placeholder with the word "Ad": blue for a banner, purple for an interstitial, green for a
 * rewarded video. A fullscreen ad is shown once for each cache; a cached banner stays.
 */
public final class Rm {
    private static final String BANNER = "banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String REWARDED_VIDEO = "rewarded video";

    private static boolean started = false;
    private static final Set<String> cached = new HashSet<>();

    public static void init(Activity activity, String appId) {
        started = appId != null && !appId.isEmpty();
    }

    public static void cacheBanner(RmListener.Cache listener) {
        cache(BANNER, listener);
    }

    public static void cacheInterstitial(RmListener.Cache listener) {
        cache(INTERSTITIAL, listener);
    }

    public static void cacheRewardedVideo(RmListener.Cache listener) {
        cache(REWARDED_VIDEO, listener);
    }

    public static RMBannerView getBanner(Activity activity, String placement, RmListener.Get listener) {
        return new RMBannerView(activity, listener, cached.contains(BANNER));
    }

    public static void showInterstitial(Activity activity, String placement, RmListener.Show listener) {
        showFullscreen(activity, INTERSTITIAL, Color.rgb(106, 27, 154), listener);
    }

    public static void showRewardedVideo(Activity activity, String placement, RmListener.ShowRewardedVideo listener) {
        showFullscreen(activity, REWARDED_VIDEO, Color.rgb(46, 125, 50), listener);
    }

    private static void cache(String kind, RmListener.Cache listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                cached.add(kind);
                listener.onRmAdReceived();
            } else {
                listener.onRmAdNotReceived("RevMob is not started.");
            }
        });
    }

    private static void showFullscreen(Activity activity, String kind, int color, RmListener.Show listener) {
        if (!cached.remove(kind)) {
            listener.onRmAdFailed("No " + kind + " is cached.");
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(view -> listener.onRmAdClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(closed -> {
            if (listener instanceof RmListener.ShowRewardedVideo) {
                ((RmListener.ShowRewardedVideo) listener).onRmRewardedVideoCompleted();
            }
            listener.onRmAdDismissed();
        });
        dialog.show();
        listener.onRmAdDisplayed();
    }
}
