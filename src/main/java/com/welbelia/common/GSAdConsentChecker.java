package com.welbelia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class GSAdConsentChecker  {

    private static final String CHECKER_LOG_TAG = "GSAds CONSENTSTATE";
    /**
     * Shared across instances. It starts at 0 (no consent) and caches the last positive value
     * read.
     */
    private static int lastPrefConsentState;
    private static final String CONSENT_PREF_KEY = "GSConsentState";

    /**
     * checks consent preference and returns true if user gave consent
     * false otherwise
     *
     * @return boolean
     */
    public boolean consentGiven() {
        Log.v(CHECKER_LOG_TAG, "consentGiven: checking consent");
        SharedPreferences settings = Settings.getAppContext().getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // When the preference is absent, the cached value from an earlier call is used instead.
        int consentVal = settings.getInt(CONSENT_PREF_KEY, 0);
        Log.v(CHECKER_LOG_TAG, "consentGiven: lastpref " + lastPrefConsentState);
        Log.v(CHECKER_LOG_TAG, "consentGiven: loaded consent val from prefs: " + consentVal);

        // Values below 1 mean no consent. When the preference is absent, a positive cached value
        // is written back so the preference is restored; a stored value below 1 is a refusal.
        if (consentVal < 1) {
            if (lastPrefConsentState < 1 || settings.contains(CONSENT_PREF_KEY)) {
                Log.v(CHECKER_LOG_TAG, "consentGiven: consent FALSE");
                return false;
            } else {
                Log.v(CHECKER_LOG_TAG, "consentGiven: last pref consent true");
                consentVal = lastPrefConsentState;
                settings = Settings.getAppContext().getSharedPreferences(GSPreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt(CONSENT_PREF_KEY, lastPrefConsentState);
                editor.commit();
            }
        }

        // Cached so a later lost or cleared preference can be recovered.
        lastPrefConsentState = consentVal;
        Log.v(CHECKER_LOG_TAG, "consentGiven: consent TRUE");
        return true;
    }
}
