/*
 * Checks GSAdConsentChecker against GSConsentState in the player's preferences: no value at first
 * means no consent, 2 means consent, a removed value after consent is written back as 2, and 0
 * refuses.
 */
package com.welbelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbelia.player.GSGameWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSAdConsentCheckerTest {

    @Test
    public void consentIsRestoredWhenLostAndRefusedWhenRevoked() {
        GSGameWrapperActivity activity = Robolectric.buildActivity(GSGameWrapperActivity.class).setup().get();
        SharedPreferences preferences = activity.getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
        GSAdConsentChecker checker = new GSAdConsentChecker();

        assertFalse(checker.consentGiven());

        preferences.edit().putInt("GSConsentState", 2).commit();
        assertTrue(checker.consentGiven());

        // Once consent has been seen, removing the key still reports consent, and the checker
        // stores 2 again.
        preferences.edit().remove("GSConsentState").commit();
        assertTrue(checker.consentGiven());
        assertEquals(2, preferences.getInt("GSConsentState", 0));

        // An explicit 0 is read as revoked consent.
        preferences.edit().putInt("GSConsentState", 0).commit();
        assertFalse(checker.consentGiven());
    }
}
