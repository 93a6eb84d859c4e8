/*
 * Chooses and drives a single full-screen ad provider. The constructor reads adproviders.json (the
 * saved copy, else the bundled asset) and picks one entry by weighted random choice. If nothing
 * could be read, it falls back to resource settings. It then requests a fresh config that is only
 * saved for the next run, and creates the provider class by reflection. Lifecycle calls are
 * forwarded to the provider when one exists. showAd applies the start/between-scenes settings and
 * the minimum interval, allows one ad at a time through _isShowingAd, and tells GSPlayerActivity
 * the ad finished whenever it shows none. onAdFinished clears the flag.
 */
package com.welbelia.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Log;

import com.welbelia.common.GSHttpParams;
import com.welbelia.common.GSHttpRequest;
import com.welbelia.common.GSHttpResult;
import com.welbelia.common.GSIFullScreenAdManager;
import com.welbelia.common.GSPlayerActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GSFullScreenAdManager implements GSIFullScreenAdManager {
	protected static final String LOG_TAG = "GSAds_Fullscreen";
	private GSFullScreenAdProvider _provider;
	/**
	 * null means no config was read and triggers the resource fallback. An empty string means a
	 * config was read but no entry was picked, which disables ads.
	 */
	private String _selectedProvider = null;
	private boolean _showAtStart = false;
	private boolean _showBetweenScenes = false;
	private long _secsBetweenViews = 60L;
	/**
	 * Seconds of device uptime when the last ad started. Starting at 0 means the first ad needs
	 * uptime above _secsBetweenViews.
	 */
	private long _lastTimeAdShown = 0L;
	private boolean _isShowingAd;

	public GSFullScreenAdManager() {
		super();

		GSPlayerActivity gsPlayer = GSPlayerActivity.Instance;

		// First see if we can load a saved or bundled ad providers config.
		try {
			JSONObject selectedProvider = loadProviders(gsPlayer);
			if (selectedProvider != null) {
				_selectedProvider = selectedProvider.getString("provider");
				_showAtStart = selectedProvider.getBoolean("showAtStart");
				_showBetweenScenes = selectedProvider.getBoolean("showBetweenScenes");
				_secsBetweenViews = selectedProvider.getInt("secsBetweenViews");
			} else {
				// An empty string rather than null skips the resource fallback below, so a config
				// whose weights picked nothing shows no ads.
				_selectedProvider = "";
			}

			Log.d(LOG_TAG, "Picked from application.json file: " + _selectedProvider);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error loading provider info.", e);
		}

		// If the json config couldn't be loaded go with the
		// manifest settings
		Resources resources = gsPlayer.getResources();
		// Reached only when reading the config threw before a provider name was assigned. The
		// fallback shows ads between scenes only.
		if (_selectedProvider == null) {
			_selectedProvider = gsPlayer.getString(resources.getIdentifier("GSInterstitialAdProvider", "string", gsPlayer.getPackageName()));
			_showAtStart = false;
			_showBetweenScenes = true;
			_secsBetweenViews = resources.getInteger(R.integer.InterstitialAdDelaySecs);
			
			if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
				Log.d(LOG_TAG, "Picked from manifest: " + _selectedProvider);
			}
		}

		String providersURL = resources.getString(R.string.InterstitialAdProvidersFileURL);
		
		// The downloaded file is written only by AdProvidersCallback, so it affects the config
		// read at the next construction, not the choice already made above.
		if (providersURL != null && !providersURL.isEmpty()) {
			if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
				Log.d(LOG_TAG, "Grabbing online adproviders.json from " + providersURL);
			}
			
			GSHttpParams params = new GSHttpParams();
			params.url = providersURL;
			params.method = "GET";
			params.callback = new AdProvidersCallback();
			new GSHttpRequest().execute(params);
		}

		if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
			Log.d(LOG_TAG, "Full Screen Ad Provider: " + _selectedProvider);
		}
		
		if (_selectedProvider != null && !_selectedProvider.isEmpty()) {
			String clazzName = null;

			// A name not listed here leaves clazzName null, so _provider stays null and no error
			// is logged.
			if (_selectedProvider.equals("chartboost")) {
				// Chartboost
				clazzName = "com.welbelia.player.chartboost.ChartboostFullscreenAd";
			} else if (_selectedProvider.equals("revmob")) {
				// revmob
				clazzName = "com.welbelia.player.revmob.RevmobFullscreenAd";
			} else if (_selectedProvider.equals("admob")) {
				// AdMob
				clazzName = "com.welbelia.player.admob.AdmobFullscreenAd";
			}
			else if (_selectedProvider.equals("tapdaq")) {
				// Tapdaq
				clazzName = "com.welbelia.player.tapdaq.TapdaqFullscreenAd";
			}

			if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
				Log.d(LOG_TAG, "Fullscreen Ad Provider class: " + clazzName);
			}
			
			Class<?> clazz = null;

			if (clazzName != null) {
				try {
					clazz = Class.forName(clazzName);
				} catch (Exception err) {
					Log.e(LOG_TAG, "Ad Provider class not found: " + clazzName, err);
				}
				if (clazz != null) {
					// Instantiate the provider object
					try {
						if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
							Log.d(LOG_TAG, "Instantiating Fullscreen Ad Provider class " + clazzName);
						}
						// The provider class needs a public no-argument constructor. A class that
						// is not a GSFullScreenAdProvider fails the cast, which is caught and
						// logged.
						Constructor<?> constructor = clazz.getConstructor();
						_provider = (GSFullScreenAdProvider) constructor.newInstance();
					} catch (Exception err) {
						Log.e(LOG_TAG, "Unable to create Full Screen Ad provider: " + _selectedProvider, err);
					}

				} else {
					Log.e(LOG_TAG, "Unknown Full Screen Ad provider requested: " + _selectedProvider);
				}
			}
		}
		_isShowingAd = false;
	}
	
	private static JSONObject loadProviders(Activity activity) throws IOException, JSONException	{
		InputStreamReader inputStreamReader;
		try	{
			// When no saved copy can be opened, the bundled asset is read instead.
			inputStreamReader = new InputStreamReader(activity.openFileInput("adproviders.json"));
		}
		catch (Exception e)	{	
			inputStreamReader = new InputStreamReader(activity.getAssets().open("adproviders.json"));
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		String line;
		StringBuilder contents = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			contents.append(line);
		}
		reader.close();
		
		// A roll from 1 to 100 inclusive.
		int selectedIndex = (int)(Math.random() * 100) + 1;
		
		JSONTokener tokener = new JSONTokener(contents.toString());
		JSONArray jsonArray = new JSONObject(tokener).getJSONArray("providers");
		JSONObject selectedObj = null;
		
		int jsonArrayLen = jsonArray.length();
		// Subtracts each weight from the roll until the roll fits. For example, with weights 30
		// and 70 and a roll of 45, 45 > 30 leaves 15, and 15 <= 70 picks the second entry. If the
		// weights sum to less than 100, high rolls match nothing and null is returned. A weight of
		// 0 is never picked.
		for (int i = 0; i < jsonArrayLen; i++) {
			selectedObj = jsonArray.optJSONObject(i);
			int percentToUse = selectedObj.getInt("percentToUse");
			if (percentToUse > 0 && selectedIndex <= percentToUse) {
				return selectedObj;
			}
			selectedIndex -= percentToUse;
		}
		
		return null;
	}

	@Override
	public void onStart() {
		if (_provider != null) {
			_provider.onStart();
		}
	}

	@Override
	public void onPause() {
		if (_provider != null) {
			_provider.onPause();
		}
	}

	@Override
	public void onResume() {
		if (_provider != null) {
			_provider.onResume();
		}
		// Resuming while an ad is marked as showing is reported to GSPlayerActivity as the ad
		// having finished.
		if(_isShowingAd)
		{
			GSPlayerActivity.Instance.onAdFinished();
		}
	}

	@Override
	public void onStop() {
		if (_provider != null) {
			_provider.onStop();
		}
	}

	@Override
	public void onDestroy() {
		if (_provider != null) {
			_provider.onDestroy();
		}
	}
	
	@Override
	public boolean onBackPressed() {
		// Without a provider, the back press is left unhandled.
		return (_provider != null) ? _provider.onBackPressed() : false; 
	}
	
	@Override
	public void onAdFinished() {
		// The time is read only for logging; clearing the flag is the only state change, which
		// allows the next showAd.
		long currentTime = SystemClock.elapsedRealtime() / 1000;

		if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
			Log.d(LOG_TAG, "GSFullScreenAdManager.onAdFinished currentTime=" + currentTime + ", _lastTimeAdShown = " + _lastTimeAdShown);
		}
		
		_isShowingAd = false;
	}
	
	@Override
	public void showAd(final int showAdType, boolean startOfGame) {

		// This early return does not call gsPlayer.onAdFinished, unlike every other path that
		// shows no ad.
		if (_isShowingAd) {
			// If we are already showing an ad don't show another one.
			return;
		}
		
		final GSPlayerActivity gsPlayer = GSPlayerActivity.Instance;
		
		boolean showedAd = false;

		if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
			Log.d(LOG_TAG, "GSFullScreenAdManager.showAd startOfGame=" + startOfGame + ", _showAtStart " + _showAtStart + ", _showBetweenScenes = " + _showBetweenScenes);
		}
		
		// startOfGame chooses which setting applies: _showAtStart at game start,
		// _showBetweenScenes otherwise.
		if ((startOfGame && _showAtStart) || (!startOfGame && _showBetweenScenes)) {
			// Depending on settings, see if we should show an ad.
			Log.d(LOG_TAG, "GSFullScreenAdManager.showAd _selectedProvider=" + _selectedProvider +
					", _selectedProvider.isEmpty() = " + _selectedProvider.isEmpty() + ", showAdType " + showAdType);
			// A showAdType of 0 requests no ad.
			if (_selectedProvider != null && !_selectedProvider.isEmpty() && showAdType != 0) {

				long currentTime = SystemClock.elapsedRealtime() / 1000;

				if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
					Log.d(LOG_TAG, "GSFullScreenAdManager.showAd currentTime=" + currentTime + ", _lastTimeAdShown = " + _lastTimeAdShown);
				}
				
				// Don't show ads too often.
				if (showAdType == 0 || currentTime - _lastTimeAdShown > _secsBetweenViews) {
					if (_provider != null && _provider.isEnabled()) {
						if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
							Log.d(LOG_TAG, "GSFullScreenAdManager.showAd - Showing ad - type:" + showAdType);
						}
						showedAd = true;
						// The flag and time are set before posting to the UI thread, so a second
						// showAd arriving before the runnable runs is rejected.
						_isShowingAd = true;
						_lastTimeAdShown = currentTime;

						gsPlayer.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Type 2 requests a reward ad; any other nonzero type requests an
								// interstitial.
								if(showAdType == 2) {
									Log.d(LOG_TAG, "GSFullScreenAdManager.showAd - Reward Ad");
									_provider.requestRewardAd();}
								else {
									Log.d(LOG_TAG, "GSFullScreenAdManager.showAd - Interstitial Ad");
									_provider.requestAd();}
							}
						});
					}
				}
			}
		}

		// Lets the caller continue at once when no ad was started.
		if (!showedAd) {
			gsPlayer.onAdFinished();
		}
	}
	
	private class AdProvidersCallback implements GSHttpResult.GSHttpResultCallback {
		@Override
		public void callback(GSHttpResult result) {
			// If we got the provider list save it for the next run.
			if (result.status < 400) {
				try {
					FileOutputStream outputStream = GSPlayerActivity.Instance.openFileOutput("adproviders.json", Context.MODE_PRIVATE);
					outputStream.write(result.body.getBytes());
					outputStream.close();
					Log.d(LOG_TAG, "Saving online version of adproviders.json");
				} catch (Exception e) {
					Log.e(LOG_TAG, "Unable to save adproviders.json: " + e.toString());
				}
			}
		}

	}
}
