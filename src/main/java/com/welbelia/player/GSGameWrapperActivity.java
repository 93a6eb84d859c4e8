package com.welbelia.player;

import android.os.Bundle;

import com.welbelia.common.GSBannerAdManager;
import com.welbelia.common.GSPlayerActivity;

/**
 * The player's start: the game with RevMob ads and the Amazon store.
 */
public class GSGameWrapperActivity extends GSPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _bannerAdManager = new GSBannerAdManager();
        _fullScreenAdManager = new GSFullScreenAdManager();
        _iapProvider = new AmazonInAppPurchase();
    }
}
