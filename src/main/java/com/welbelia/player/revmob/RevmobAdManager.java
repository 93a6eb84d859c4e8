/*
 * Holds a process-wide flag recording whether the Rm SDK has been started, and starts the SDK once
 * with an app id read from the player activity's string resources. The banner and fullscreen
 * providers check this flag and call the starter before they fetch ads.
 */
package com.welbelia.player.revmob;

import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.R;

import rm.com.android.sdk.Rm;

public class RevmobAdManager {
    private static final String LOG_TAG = "GSAds_Revmob";
    private static final String PROVIDER = "revmob";

    /**
     * Static, so every provider instance shares it; it is set only after Rm.init returns.
     */
    private static boolean _revmobInited = false;


    public static boolean isRevmobReady(){
        return _revmobInited;
    }

    /**
     * Starts the SDK at most once per process; later calls do nothing. GSPlayerActivity.Instance
     * must already be set here.
     */
    public static void createRevMob(){
        if(!_revmobInited){
            GSPlayerActivity currentActivity = GSPlayerActivity.Instance;
            String revmobId = currentActivity.getResources().getString(R.string.GSRevmobAppId);
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Revmob.createRevMob Starting Revmob: " + revmobId);
            }
            Rm.init(currentActivity, revmobId);
            _revmobInited = true;

            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Revmob.onRevMobSessionIsStarted");
            }
        }
    }

}
