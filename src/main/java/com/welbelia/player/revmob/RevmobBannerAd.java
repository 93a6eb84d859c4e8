package com.welbelia.player.revmob;

import android.util.Log;
import android.view.View;

import com.welbelia.common.GSBannerAdProvider;
import com.welbelia.common.GSPlayerActivity;
import com.welbelia.player.GSMetrics;

import java.util.concurrent.atomic.AtomicBoolean;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.ads.banner.RMBannerView;

public class RevmobBannerAd extends GSBannerAdProvider {

    /**
     * Consent as seen at construction; once it is true, getIsReady stops retrying setup.
     */
    private boolean _initConsentValue = false;

    /**
     * True while a cacheBanner request is outstanding; either cache callback clears it, so a later
     * fetchAd can try again.
     */
    private AtomicBoolean _fetchingAd = new AtomicBoolean(false);
    private AtomicBoolean _adLoaded = new AtomicBoolean(false);
    /**
     * Last view returned by getBanner; null after cleanupBanner.
     */
    private RMBannerView _adView = null;

    private static final String PROVIDER = "revmob";

    public RevmobBannerAd(){
        Log.d("GSAds_Banner", "Revmob - Setting ready state to false.");
        setIsReady(false);
        Log.d("GSAds_Banner", "Revmob - Checking for consent.");
        _initConsentValue = consentGiven();
        if(_initConsentValue){
            initNetwork();
        }
    }
    /**
     * Starts the shared SDK only if it has not been started yet, then always asks for a banner;
     * fetchAd ignores the call while a request is in flight.
     */
    private void initNetwork(){

        if(!RevmobAdManager.isRevmobReady()){
            Log.d("GSAds_Banner", "Revmob.initNetwork - Initializing Revmob network.");
            RevmobAdManager.createRevMob();
        }
        Log.d("GSAds_Banner", "Revmob.initNetwork - Fetching Ad");
        fetchAd();
    }

    @Override
    public boolean getIsReady() {
        // Starts setup once when consent was missing at construction but is given now. That setup can
        // clear the ready state before it is returned below.
        if(!_initConsentValue && consentGiven()){
            _initConsentValue = true;
            initNetwork();
        }
        return super.getIsReady();
    }


    public View getBanner(int format)
    {
        Log.d("GSAds_Banner", "Revmob.getBanner");

        if(getIsReady()){
            Log.d("GSAds_Banner", "RevmobBannerAds.getBanner: ad loaded");
            RmListener.Get listener = new RmListener.Get(){
                @Override
                public void onRmAdFailed(String message) {
                    if (Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
                        Log.d("GSAds_Banner", "RevmobBannerAds.getBanner.onRmAdFailed: " + message);
                    }
                    GSMetrics.trackAdLoadFailed(PROVIDER);
                }

                @Override
                public void onRmAdDisplayed() {
                    GSMetrics.trackAdShown(PROVIDER);
                }

                @Override
                public void onRmAdDismissed() {
                    if (Log.isLoggable("GSAds_Banner", Log.DEBUG)) {
                        Log.d("GSAds_Banner", "RevmobBannerAds.getBanner.onRmAdDismissed");
                    }
                }

                @Override
                public void onRmAdClicked() {
                    GSMetrics.trackAdClicked(PROVIDER);
                }
            };
            // Each ready call builds a new view; the listener only feeds metrics and logs, so it
            // never changes the ready state.
            _adView = Rm.getBanner(GSPlayerActivity.Instance, null, listener);
            _adView.show();
        }
        else{
            Log.d("GSAds_Banner", "RevmobBannerAds.getBanner: Not loaded");
        }
        return _adView;
    }

    @Override
    public void cleanupBanner() {
        if(_adView != null){
            // Hides before releasing, then drops the reference so a second cleanup does nothing.
            _adView.hide();
            _adView.release();
            _adView = null;
        }
    }

    public void fetchAd()
    {
        if(!_fetchingAd.get()){
            Log.d("GSAds_Banner", "RevmobBannerAds: fetchAd");
            // Ready is cleared before the request, so getBanner shows nothing until onRmAdReceived
            // sets it again; on failure it stays false.
            setIsReady(false);
            _fetchingAd.set(true);
            Rm.cacheBanner(new RmListener.Cache(){
                @Override
                public void onRmAdReceived() {
                    Log.d("GSAds_Banner", "RevmobBannerAds.fetchAd ad cached");
                    setIsReady(true);
                    _fetchingAd.set(false);
                }

                @Override
                public void onRmAdNotReceived(String message) {
                    Log.e("GSAds_Banner", "RevmobBannerAds.fetchAd error: " + message);
                    GSMetrics.trackAdLoadFailed(PROVIDER);
                    _fetchingAd.set(false);
                }
            });
        }
    }

}
