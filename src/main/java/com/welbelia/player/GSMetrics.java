package com.welbelia.player;

import android.util.Log;

/**
 * Ad events. There is no analytics server: each event is written to the log with its provider.
 */
public final class GSMetrics
{
    private static final String LOG_TAG = "GSMetrics";

    public static void trackAdShown(String provider)
    {
        Log.i(LOG_TAG, "AdShown " + provider);
    }

    public static void trackAdClicked(String provider)
    {
        Log.i(LOG_TAG, "AdClicked " + provider);
    }

    public static void trackAdLoadFailed(String provider)
    {
        Log.i(LOG_TAG, "AdLoadFailed " + provider);
    }
}
