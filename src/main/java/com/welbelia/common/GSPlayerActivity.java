/*
 * Base activity for the game: onCreate starts the game state, loads the purchase table and adds a
 * GSPlayerView to the player layout, and each lifecycle callback is then passed on to the banner,
 * full-screen and in-app purchase managers. A subclass must set those three fields after
 * super.onCreate, because every forward dereferences them; one left null fails at the first
 * callback that uses it. Instance and the Lua state handle are static, so other classes reach the
 * most recently created activity.
 */
package com.welbelia.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * Runs the game: starts its state, shows its view and hands the activity's lifecycle on to the ad
 * and in-app purchase managers that a subclass creates.
 */
public class GSPlayerActivity extends Activity
{
    public static GSPlayerActivity Instance;

    private static long _luaState;
    private GSPlayerView _view;
    protected GSIBannerAdManager _bannerAdManager;
    protected GSIFullScreenAdManager _fullScreenAdManager;
    protected IGSIAPProvider _iapProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before GSPurchaseTable loads, because the table gets its Context from
        // Settings.getAppContext, which returns Instance.
        Instance = this;
        _luaState = GameState.StartGame();
        GSPurchaseTable.LoadPurchaseTable();

        setContentView(GSUtility.getResourceID("player", "layout", this));
        _view = new GSPlayerView(this);
        RelativeLayout layout = findViewById(GSUtility.getResourceID("gameViewLayout", "id", this));
        layout.addView(_view);
    }

    public static long getLuaState()
    {
        return _luaState;
    }

    public GameRenderer getRenderer()
    {
        return _view.getRenderer();
    }

    public GSIBannerAdManager getBannerAdManager()
    {
        return _bannerAdManager;
    }

    public GSIFullScreenAdManager getFullScreenAdManager()
    {
        return _fullScreenAdManager;
    }

    public IGSIAPProvider getIAPProvider()
    {
        return _iapProvider;
    }

    /**
     * GameCircle and the Amazon store are on Amazon's devices only.
     */
    public boolean GameCircleSupported()
    {
        return "Amazon".equals(Build.MANUFACTURER);
    }

    public void onAdFinished()
    {
        _fullScreenAdManager.onAdFinished();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        _bannerAdManager.onStart();
        _fullScreenAdManager.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        _view.onResume();
        _bannerAdManager.onResume();
        _fullScreenAdManager.onResume();
        _iapProvider.onResume();
    }

    @Override
    protected void onPause()
    {
        // Here and in onStop and onDestroy the managers are called before super, while in onStart
        // and onResume they are called after it.
        _view.onPause();
        _bannerAdManager.onPause();
        _fullScreenAdManager.onPause();
        _iapProvider.onPause();
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        _bannerAdManager.onStop();
        _fullScreenAdManager.onStop();
        _iapProvider.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        _bannerAdManager.onDestroy();
        _fullScreenAdManager.onDestroy();
        _iapProvider.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // When the full-screen manager handles back and returns true, the default handling, which
        // finishes the activity, is skipped.
        if (!_fullScreenAdManager.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
