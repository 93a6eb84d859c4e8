/*
 * Banner ads, shown by format or hidden, following the activity's lifecycle.
 */
package com.welbelia.common;

public interface GSIBannerAdManager {
    void showBanner(int adFormat);
    void hideBanner();
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onDestroy();
}
