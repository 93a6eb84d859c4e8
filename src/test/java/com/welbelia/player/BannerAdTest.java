/*
 * Tests the wrapper activity's banner ads. A banner shows only once GSConsentState is set, and
 * hiding removes it from the game layout. Every format up to the 728x90 right one maps to its size
 * index and position.
 */
package com.welbelia.player;

import static com.welbelia.common.GSBannerAdProvider.GSBannerPosition.GSBannerBottom;
import static com.welbelia.common.GSBannerAdProvider.GSBannerPosition.GSBannerLeft;
import static com.welbelia.common.GSBannerAdProvider.GSBannerPosition.GSBannerRight;
import static com.welbelia.common.GSBannerAdProvider.GSBannerPosition.GSBannerTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.common.GSBannerAdProvider;
import com.welbelia.common.GSIBannerAdManager;
import com.welbelia.common.GSPreferenceKeys;
import com.welbelia.player.revmob.RevmobAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rm.com.android.sdk.ads.banner.RMBannerView;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void bannerShowsOnlyOnceConsentIsGiven() {
        GSGameWrapperActivity activity = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get();
        ViewGroup layout = activity.findViewById(R.id.gameViewLayout);
        GSIBannerAdManager banners = activity.getBannerAdManager();

        // With no stored consent value, showing adds no RMBannerView and RevMob is not made ready.
        banners.showBanner(GSBannerAdProvider.GSShowBannerFormat320x50Top);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner(layout));
        assertFalse(RevmobAdManager.isRevmobReady());

        // Storing 1 gives consent, so the next show adds a visible banner to the layout.
        activity.getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt("GSConsentState", 1).commit();
        banners.showBanner(GSBannerAdProvider.GSShowBannerFormat320x50Top);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner(layout).getVisibility());

        banners.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner(layout));

        // No idle here: a show after hiding must put the banner in place at once.
        banners.showBanner(GSBannerAdProvider.GSShowBannerFormat320x50Top);
        assertEquals(View.VISIBLE, banner(layout).getVisibility());
    }

    @Test
    public void formatsGiveTheirSizeAndPosition() {
        // Formats come in runs: 0 and 1 are size 0 at top and bottom, 2 and 3 are size 1, then
        // sizes 2, 3 and 4 each take top, bottom, left and right, so format 6 is size 2 on the
        // left.
        int[] sizes = {0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4};
        GSBannerAdProvider.GSBannerPosition[] positions = {GSBannerTop, GSBannerBottom, GSBannerTop, GSBannerBottom,
                GSBannerTop, GSBannerBottom, GSBannerLeft, GSBannerRight, GSBannerTop, GSBannerBottom, GSBannerLeft, GSBannerRight,
                GSBannerTop, GSBannerBottom, GSBannerLeft, GSBannerRight};
        for (int format = 0; format <= GSBannerAdProvider.GSShowBannerFormat728x90Right; format++) {
            assertEquals("size of " + format, sizes[format], GSBannerAdProvider.convertToSizeIndexFromBannerFormat(format));
            assertEquals("position of " + format, positions[format], GSBannerAdProvider.convertToPositionIndexForBannerFormat(format));
        }
    }

    /**
     * Returns the layout's first RMBannerView child, or null when there is none.
     */
    private static RMBannerView banner(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RMBannerView) {
                return (RMBannerView) layout.getChildAt(i);
            }
        }
        return null;
    }
}
