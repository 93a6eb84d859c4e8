/*
 * Loads a banner ad provider by a class name read from string resources, forwards activity
 * lifecycle calls to it, and places its banner view in the game layout. showBanner builds the
 * banner on the UI thread when the provider is ready. Otherwise it stores the ad format and
 * registers itself as the provider's ready listener, and propertyChange later replays the request
 * and unregisters. Only one banner view is tracked, and each show or hide first removes the
 * previous one.
 */
package com.welbelia.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;

/**
 * Wraps a banner ad provider object.
 * Functions as a onPause/onResume lifecycle proxy.
 * It also handles adding and removing the banner ad from the banner view
 * once the banner ad provider is ready.
 *
 */
public class GSBannerAdManager implements GSIBannerAdManager, PropertyChangeListener {

    /**
     * Stays null if reflective creation fails, so callers check it before use; propertyChange is
     * only registered once it is non-null.
     */
    private GSBannerAdProvider _bannerAdProvider;
    /**
     * The banner obtained from the provider, set inside showBanner's UI-thread runnable and
     * cleared by cleanupBannerAd.
     */
    private View _bannerView;
    /**
     * Marks a show request that is waiting for the provider to report ready; reset in
     * propertyChange.
     */
    private boolean _showBannerWhenManagerIsReady;
    /**
     * Ad format of the waiting show request, reset to 0 once it is replayed.
     */
    private int _showBannerWhenManagerIsReadyAdFormat;

    /**
     * Creates the banner ad provider whose class name is configured in the app's string resources.
     */
    public GSBannerAdManager() {
        super();
        // The cast is outside the try, so if Settings does not hold a GSPlayerActivity the
        // constructor itself throws.
        GSPlayerActivity activity = (GSPlayerActivity)Settings.getAppContext();
        try {
            // The string resource must hold a fully qualified class name with a public no-argument
            // constructor; a missing resource, unknown class or wrong type is logged and leaves
            // the provider null.
            int providerNameID = activity.getResources().getIdentifier("banner_ad_provider", "string", activity.getPackageName());
            String providerClassName = activity.getResources().getString(providerNameID);
            Log.v("GSAds", "banner ad provider class: " + providerClassName);
            Class<?> providerClass = Class.forName(providerClassName);
            Constructor<?> providerConstructor = providerClass.getConstructor();
            _bannerAdProvider = (GSBannerAdProvider)providerConstructor.newInstance();
        } catch (Exception e) {
            Log.e("GSAds", "banner could not create banner ad provider: " + e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Runs when the provider signals readiness and replays the stored format; afterwards the
        // request state is cleared and this manager stops listening.
        showBanner(_showBannerWhenManagerIsReadyAdFormat);

        this._showBannerWhenManagerIsReady = false;
        this._showBannerWhenManagerIsReadyAdFormat = 0;
        this._bannerAdProvider.removeIsReadyListener(this);
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#showBanner(int)
     */
    @Override
    public void showBanner(final int adFormat) {
        Log.v("GSAds", "banner showBanner: attempting to show banner ad.");

        // Readiness is checked here and again inside the runnable, because the provider may change
        // between posting and running on the UI thread.
        if (_bannerAdProvider != null && _bannerAdProvider.getIsReady()) {
            ((GSPlayerActivity)Settings.getAppContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.v("GSAds", "banner trying to run on UI thread.");
                    // Removes any earlier banner first, so repeated calls replace the banner
                    // rather than stack them.
                    cleanupBannerAd();
                    if (_bannerAdProvider != null && _bannerAdProvider.getIsReady()) {
                        Log.v("GSAds", "banner _bannerAdProvider != null, initializing banner ad");
                        try {
                            // Create the Banner and add it to the parent view
                            _bannerView = _bannerAdProvider.getBanner(adFormat);
                            // A null banner means nothing is added and _bannerView stays null.
                            if (_bannerView == null) {
                                Log.v("GSAds", "banner _bannerView is null! banner ad provider failed to initialize and load properly.");
                                return;
                            }
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            // Wrap-content size with only a horizontal-centre rule, so
                            // RelativeLayout places the banner at the top centre of the parent.
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                            // findViewById's result is cast to RelativeLayout; if the view with
                            // this id has another type, the ClassCastException is caught and
                            // logged below.
                            int gsDisplayID = GSUtility.getResourceID("gameViewLayout", "id", Settings.getAppContext());
                            RelativeLayout parentView = ((GSPlayerActivity)Settings.getAppContext()).findViewById(gsDisplayID);

                            // With no parent the banner is not attached, but _bannerView stays
                            // set, so a later cleanup still calls the provider's cleanupBanner.
                            if (parentView != null) {
                                parentView.addView(_bannerView, params);
                            }
                            else {
                                Log.v("GSAds", "banner parentView is null! Could not add _bannerView to parentView");
                            }
                        } catch (Exception e) {
                            Log.e("GSAds", "banner could not add banner ad: " + e.getMessage());
                        }
                    }
                    else {
                        Log.v("GSAds", "banner parentView is null!");
                        return;
                    }

                }
            });
        }
        else {
            if (_bannerAdProvider == null) {
                Log.v("GSAds", "banner _bannerAdProvider == null!");
            }
            else {
                Log.v("GSAds", "banner _bannerAdProvider.isReady() == false");
            }
            // The request is stored whether the provider is missing or just not ready, so
            // propertyChange can replay it.
            _showBannerWhenManagerIsReady = true;
            _showBannerWhenManagerIsReadyAdFormat = adFormat;
            // Without a provider there is no listener to register, so this stored request is not
            // replayed.
            if(_bannerAdProvider == null) {
                return;
            }
            _bannerAdProvider.addIsReadyListener(this);
        }
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#hideBanner()
     */
    @Override
    public void hideBanner() {
        ((GSPlayerActivity)Settings.getAppContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cleanupBannerAd();
            }
        });
    }


    /**
     * Removes the current banner view from its parent and releases it.
     */
    private void cleanupBannerAd() {
        // Returns early when no banner is tracked, so the provider's cleanupBanner runs only for a
        // banner this manager obtained.
        View view = this._bannerView;
        if (view == null) {
            return;
        }
        // The parent may be null when the banner was never attached to the layout.
        ViewGroup parentView = (ViewGroup)view.getParent();
        if (parentView != null) {
            parentView.removeView(view);
        }
        if (_bannerAdProvider != null)
        {
            _bannerAdProvider.cleanupBanner();
        }
        // Clearing the reference makes a second cleanup a no-op.
        _bannerView = null;

    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#onStart()
     */
    @Override
    public void onStart() {
        // Lifecycle calls are forwarded only when the provider exists and leave the banner view
        // untouched.
        if (this._bannerAdProvider != null) {
            this._bannerAdProvider.onStart();
        }
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#onPause()
     */
    @Override
    public void onPause() {
        if (this._bannerAdProvider != null) {
            this._bannerAdProvider.onPause();
        }
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#onResume()
     */
    @Override
    public void onResume() {
        if (this._bannerAdProvider != null) {
            this._bannerAdProvider.onResume();
        }
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#onStop()
     */
    @Override
    public void onStop() {
        if (this._bannerAdProvider != null) {
            this._bannerAdProvider.onStop();

        }
    }

    /* (non-Javadoc)
     * @see com.welbelia.common.GSIBannerAdManager#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Removes the banner before the provider is destroyed; unlike hideBanner, this runs on the
        // calling thread rather than being posted to the UI thread.
        this.cleanupBannerAd();
        if(_bannerAdProvider == null) {
            return;
        }
        this._bannerAdProvider.onDestroy();
    }
}
