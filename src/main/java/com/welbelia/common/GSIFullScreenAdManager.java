/*
 * Full-screen ads by type; a true onBackPressed keeps GSPlayerActivity from handling back itself.
 */
package com.welbelia.common;

public interface GSIFullScreenAdManager {
    void showAd(int showAdType, boolean startOfGame);
    void onAdFinished();
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onDestroy();
    boolean onBackPressed();
}
