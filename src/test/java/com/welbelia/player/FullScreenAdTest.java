/*
 * Tests full-screen ads through the wrapper activity, with consent stored before each test. Each
 * ad appears as a dialog, and a test reads the latest one that ShadowDialog recorded. startPlayer
 * sets up the activity and then runs main-looper work for a number of simulated seconds. save
 * writes adproviders.json to internal storage before the player starts.
 */
package com.welbelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.welbelia.common.GSIFullScreenAdManager;
import com.welbelia.common.GSPreferenceKeys;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    @Before
    public void giveConsent() {
        // Stored as 1 in the player's preferences, consent holds in every test unless the test
        // overwrites it.
        RuntimeEnvironment.getApplication().getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt("GSConsentState", 1).commit();
    }

    @Test
    public void adsShowAtMostOnceInTheirIntervalAndRewardTheGame() {
        GSIFullScreenAdManager ads = startPlayer(61).getFullScreenAdManager();

        // Type 1 shows an interstitial. A second call right after it is dismissed shows nothing
        // new, since the latest dialog is still the same one.
        ads.showAd(1, false);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        ads.showAd(1, false);
        assertSame(interstitial, ShadowDialog.getLatestDialog());

        // After 61 more simulated seconds a type 2 ad shows; clicking its content and dismissing
        // it logs exactly one GiveAdReward for revmob with 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ads.showAd(2, false);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        video.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("GameState").stream().filter(event -> event.msg.equals("GiveAdReward [revmob, 1]")).count());
    }

    @Test
    public void noAdIsFetchedWithoutConsent() {
        // Overwrites the consent stored by giveConsent with 0, so no dialog appears even after the
        // interval has passed.
        RuntimeEnvironment.getApplication().getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putInt("GSConsentState", 0).commit();
        GSIFullScreenAdManager ads = startPlayer(61).getFullScreenAdManager();

        ads.showAd(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ads.showAd(1, false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void providerIsPickedByWeightFromTheSavedList() throws Exception {
        // revmob has percentToUse 100 and tapdaq 0, so revmob is picked; with showAtStart true and
        // secsBetweenViews 0, an ad at the start of the game shows after only 2 seconds.
        save("adproviders.json", "{\"providers\": ["
                + "{\"provider\": \"tapdaq\", \"percentToUse\": 0, \"showAtStart\": true, \"showBetweenScenes\": true, \"secsBetweenViews\": 0},"
                + "{\"provider\": \"revmob\", \"percentToUse\": 100, \"showAtStart\": true, \"showBetweenScenes\": false, \"secsBetweenViews\": 0}]}");
        startPlayer(2).getFullScreenAdManager().showAd(1, true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resourcesPickTheProviderWhenTheListCannotBeRead() throws Exception {
        // When the list can't be read, no ad shows at the start of the game, but one between
        // scenes does.
        save("adproviders.json", "lost");
        GSIFullScreenAdManager ads = startPlayer(61).getFullScreenAdManager();

        ads.showAd(1, true);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ads.showAd(1, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static GSGameWrapperActivity startPlayer(int seconds) {
        GSGameWrapperActivity activity = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get();
        // Runs the main-looper tasks scheduled within that many seconds after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    private static void save(String name, String text) throws Exception {
        try (FileOutputStream output = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
            output.write(text.getBytes("UTF-8"));
        }
    }
}
