/*
 * Checks that the wrapper activity puts a GSPlayerView first in the game layout, creates its three
 * managers with their concrete types, and passes events to the game through the renderer.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.welbelia.common.GSBannerAdManager;
import com.welbelia.common.GSPlayerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSGameWrapperActivityTest {

    @Test
    public void playerStartsWithItsViewAndManagers() throws Exception {
        GSGameWrapperActivity activity = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get();

        ViewGroup layout = activity.findViewById(R.id.gameViewLayout);
        assertTrue(layout.getChildAt(0) instanceof GSPlayerView);
        assertTrue(activity.getBannerAdManager() instanceof GSBannerAdManager);
        assertTrue(activity.getFullScreenAdManager() instanceof GSFullScreenAdManager);
        assertTrue(activity.getIAPProvider() instanceof AmazonInAppPurchase);

        // An argCount of 2 limits the event to the first two arguments, so the logged event leaves
        // out the third.
        activity.getRenderer().threadSafeRaiseEvent("LevelLoaded", new String[] {"forest", "2", "unused"}, 2);
        assertEquals(Arrays.asList("LevelLoaded [forest, 2]"), GameEvents.raised());
    }
}
