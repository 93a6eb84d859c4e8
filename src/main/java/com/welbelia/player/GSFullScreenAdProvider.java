/*
 * Abstract base for the full-screen ad providers that GSFullScreenAdManager creates by reflection
 * and drives. Subclasses supply lifecycle handling, availability, interstitial and reward
 * requests, and back-press handling. When a reward is earned, they call giveVideoAdReward.
 */
package com.welbelia.player;

import android.util.Log;

import com.welbelia.common.GSAdConsentChecker;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.common.GameState;

public abstract class GSFullScreenAdProvider extends GSAdConsentChecker {
    protected static final String LOG_TAG = "GSAds_Fullscreen";
    public abstract void onDestroy();
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onStop();
    public abstract boolean isEnabled();
    public abstract void requestAd();
    public abstract void requestRewardAd();
    public abstract boolean onBackPressed();

    /**
     * Sends the reward type and amount as two strings in a GiveAdReward event to the Lua state.
     * For example, ("coins", 50) sends ["coins", "50"] with count 2. A failure is logged and not
     * rethrown.
     */
    protected void giveVideoAdReward(String rewardType, int reward) {
        String[] vars = new String[2];
        vars[0] = rewardType;
        vars[1] = Integer.toString(reward);
        try {
            GameState.RaiseExternalEvent(GSPlayerActivity.getLuaState(), "GiveAdReward", vars, 2);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to send video ad reward to lua: " + e.toString());
        }
    }
}
