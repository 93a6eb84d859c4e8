/*
 * Placeholder banner that starts invisible: show makes it visible and reports it displayed only
 * when a banner was cached, and otherwise reports a failure.
 */
package rm.com.android.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import rm.com.android.sdk.RmListener;

/**
 * Stand-in for the RevMob ad SDK (see rm.com.android.sdk.Rm): a banner, a blue 320x50 placeholder
 * with the word "Ad". It shows only when a banner was cached.
 */
public class RMBannerView extends TextView {
    private final RmListener.Get listener;
    private final boolean cached;

    public RMBannerView(Context context, RmListener.Get listener, boolean cached) {
        super(context);
        this.listener = listener;
        this.cached = cached;
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (320 * density));
        setHeight((int) (50 * density));
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(21, 101, 192));
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
        setOnClickListener(view -> listener.onRmAdClicked());
    }

    public void show() {
        if (cached) {
            setVisibility(VISIBLE);
            listener.onRmAdDisplayed();
        } else {
            listener.onRmAdFailed("No banner is cached.");
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
