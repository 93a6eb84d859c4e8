/*
 * In-app store: buy, consume, query and restore items by id, with lifecycle hooks that the
 * activity forwards.
 */
package com.welbelia.common;

public interface IGSIAPProvider {
    boolean getIsInitialized();
    void buyItem(String itemId);
    void consumeItem(String itemId);
    void requestPurchaseData(String[] items);
    void restorePurchases();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
}
