package com.welbelia.player.revmob;

import android.util.Log;

import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSFullScreenAdProvider;
import com.welbelia.player.GSMetrics;

import java.util.concurrent.atomic.AtomicBoolean;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;

public class RevmobFullscreenAd extends GSFullScreenAdProvider {

    /**
     * Set by the interstitial cache callback and cleared when an ad is displayed or fails to show;
     * requestAd shows an ad only when this is true.
     */
    private AtomicBoolean _interstitialAdReady = new AtomicBoolean(false);
    private AtomicBoolean _rewardAdReady = new AtomicBoolean(false);
    /**
     * Prevents a second cacheInterstitial call while one is outstanding; both cache callbacks
     * clear it.
     */
    private AtomicBoolean _fetchingAd = new AtomicBoolean(false);
    private AtomicBoolean _fetchingRewardAd = new AtomicBoolean(false);
    /**
     * Consent at construction. onResume runs setup whenever this is false and consent is now
     * given, but it never updates the field, so each such resume repeats setup and the ready and
     * fetching flags stop duplicate requests.
     */
    private boolean _initConsentValue = false;

    private static final String PROVIDER = "revmob";

    public RevmobFullscreenAd() {
        _initConsentValue = consentGiven();
        if(_initConsentValue){
            prefetchAds();
        }
    }
    /**
     * Starts the SDK if needed, then requests each ad kind that is not already cached; a kind that
     * is already being fetched is skipped inside its fetch method.
     */
    private void prefetchAds(){
        // Init RevMob
        if(!RevmobAdManager.isRevmobReady()){
            RevmobAdManager.createRevMob();
        }
        Log.d("GSAds_Fullscreen", "Revmob - First Ad Fetch");
        if(!_interstitialAdReady.get()){
            fetchAd();
        }
        if(!_rewardAdReady.get()){
            fetchRewardAd();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        if(!_initConsentValue && consentGiven()){
            prefetchAds();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


    @Override
    public void requestAd() {
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "Revmob.requestAd: _interstitialAdReady = " + _interstitialAdReady);
        }
        // Runs setup on every request made with consent, so an ad missed earlier gets fetched.
        // Whether an ad is shown below still depends on the flag as it stands now, because caching
        // completes later through a callback.
        if(consentGiven()){
            prefetchAds();
        }

        if(_interstitialAdReady.get()){
            RmListener.Show listener = new RmListener.Show(){

                @Override
                public void onRmAdFailed(String message) {
                    _interstitialAdReady.set(false);
                    GSMetrics.trackAdLoadFailed(PROVIDER);
                    fetchAd();
                    finishedRequest();
                }

                @Override
                public void onRmAdDismissed() {
                    // If onRmAdDisplayed ran first, the ready flag is already cleared, so this
                    // fetch can start a new cache request; finishedRequest then returns control to
                    // the activity.
                    fetchAd();
                    finishedRequest();
                }

                @Override
                public void onRmAdClicked() {
                    GSMetrics.trackAdClicked(PROVIDER);
                }

                @Override
                public void onRmAdDisplayed() {
                    GSMetrics.trackAdShown(PROVIDER);
                    _interstitialAdReady.set(false);
                }
            };
            Rm.showInterstitial(GSPlayerActivity.Instance, null, listener);
        }
        else{
            Log.d("GSAds_Fullscreen", "Revmob.requestAd: ad is not ready");
            // Fetches only when the SDK is started and consent holds, so an unstarted SDK is never
            // asked to cache.
            if (RevmobAdManager.isRevmobReady() && consentGiven()) {
                fetchAd();
            }
            // Every path ends in finishedRequest, so the activity is notified even when nothing was
            // shown.
            finishedRequest();
        }
    }

    @Override
    public void requestRewardAd() {
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "Revmob.requestRewardAd: _rewardAdReady = " + _rewardAdReady);
        }

        giveVideoAdReward("", 0);
        if(_rewardAdReady.get()){
            Log.d("GSAds_Fullscreen", "Revmob.requestRewardAd: ad is ready showing");
            RmListener.ShowRewardedVideo listener = new RmListener.ShowRewardedVideo(){

                @Override
                public void onRmAdFailed(String message) {
                    _rewardAdReady.set(false);
                    GSMetrics.trackAdLoadFailed(PROVIDER);
                    fetchRewardAd();
                    finishedRequest();
                }

                @Override
                public void onRmAdDismissed() {
                    fetchRewardAd();
                    finishedRequest();
                }

                @Override
                public void onRmAdClicked() {
                    GSMetrics.trackAdClicked(PROVIDER);
                }

                @Override
                public void onRmAdDisplayed() {
                    // Clearing ready at display lets fetchRewardAd in the dismiss handler start a
                    // new request.
                    _rewardAdReady.set(false);
                }

                @Override
                public void onRmRewardedVideoCompleted() {
                    // Grants a reward of 1 under the provider name only when the video completes;
                    // a video dismissed early grants nothing here.
                    giveVideoAdReward(PROVIDER, 1);
                }
            };
            Rm.showRewardedVideo(GSPlayerActivity.Instance, null, listener);
        }
        else{
            Log.d("GSAds_Fullscreen", "Revmob.requestVideoAd: ad is not ready");
            if (RevmobAdManager.isRevmobReady() && consentGiven()) {
                fetchRewardAd();
            }
            finishedRequest();
        }
    }

    public void fetchAd()
    {
        Log.d("GSAds_Fullscreen", "Revmob.fetchAd: revMobValid = " + RevmobAdManager.isRevmobReady());
        // Both checks are needed: one stops parallel requests, and the other avoids replacing an
        // ad that is cached but not yet shown. For example, after onRmAdReceived, ready is true
        // and fetching is false, so further calls are ignored until a show clears ready.
        if(!_fetchingAd.get() && !_interstitialAdReady.get()){
            Log.d("GSAds_Fullscreen", "Revmob.fetchAd: Trying to fetch ad");
            _interstitialAdReady.set(false);
            _fetchingAd.set(true);
            Rm.cacheInterstitial(new RmListener.Cache(){
                @Override
                public void onRmAdReceived() {
                    Log.d("GSAds_Fullscreen", "Revmob.fetchAd.onRmAdReceived");
                    _interstitialAdReady.set(true);
                    _fetchingAd.set(false);
                }

                @Override
                public void onRmAdNotReceived(String message) {
                    Log.d("GSAds_Fullscreen", "Revmob.fetchAd.onRmAdNotReceived: " + message);
                    // Only the fetching flag is cleared and ready stays false, so the next fetchAd
                    // or requestAd can retry.
                    _fetchingAd.set(false);
                }
            });
        }
    }

    public void fetchRewardAd()
    {
        if (Log.isLoggable("GSAds_Fullscreen", Log.DEBUG)) {
            Log.d("GSAds_Fullscreen", "Revmob.fetchRewardAd: revMobValid = " + RevmobAdManager.isRevmobReady());
        }
        // Applies the same two guards as fetchAd to the rewarded video flags.
        if(!_fetchingRewardAd.get() && !_rewardAdReady.get()){
            Log.d("GSAds_Fullscreen", "Revmob.fetchRewardAd: Trying to fetch ad");
            _rewardAdReady.set(false);
            _fetchingRewardAd.set(true);
            Rm.cacheRewardedVideo(new RmListener.Cache(){
                @Override
                public void onRmAdReceived() {
                    Log.d("GSAds_Fullscreen", "Revmob.fetchRewardAd.onRmAdReceived");
                    _rewardAdReady.set(true);
                    _fetchingRewardAd.set(false);
                }

                @Override
                public void onRmAdNotReceived(String message) {
                    Log.d("GSAds_Fullscreen", "Revmob.fetchRewardAd.onRmAdNotReceived");
                    _rewardAdReady.set(false);
                    _fetchingRewardAd.set(false);
                    GSMetrics.trackAdLoadFailed(PROVIDER);
                }
            });
        }
    }

    /**
     * Called from the show listeners and from the not-ready branches; it relies on
     * GSPlayerActivity.Instance being set.
     */
    public void finishedRequest() {
        GSPlayerActivity.Instance.onAdFinished();
    }
}
