/*
 * Base class for banner ad providers. It decodes a packed banner format code into a size index and
 * a screen position. It also holds a readiness flag whose changes are broadcast to registered
 * PropertyChangeListeners. Subclasses build and tear down the banner view and may override the
 * empty lifecycle hooks. The listener support is created in the constructor, so setIsReady and the
 * listener methods depend on construction having run.
 */
package com.welbelia.common;

import android.view.View;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class GSBannerAdProvider extends GSAdConsentChecker{

	protected static final String LOG_TAG = "GSAds_Banner";

	public GSBannerAdProvider() {
		pcs = new PropertyChangeSupport(this);
	}

	/**
	 * Checks the first code of each size group in ascending order and returns the first group the
	 * code falls below. For example, format 9 (468x60 Bottom) is not below 8 but is below 12, so
	 * it yields 3. Any code of 12 or more yields 4, and any code below 2 yields 0.
	 */
	public static int convertToSizeIndexFromBannerFormat(int format) {
		// 0: 320x50, 1: 300x250, 2: 120x600, 3: 468x60, 4: 728x90
		if (format < GSShowBannerFormat300x250Top) {
			return 0;
		}
		if (format < GSShowBannerFormat120x600Top) {
			return 1;
		}
		if (format < GSShowBannerFormat468x60Top) {
			return 2;
		}
		if (format < GSShowBannerFormat728x90Top) {
			return 3;
		}
		return 4;
	}

	public static GSBannerPosition convertToPositionIndexForBannerFormat(int format) {
		// The first two sizes alternate Top and Bottom; the others run Top, Bottom, Left, Right.
		if (format < GSShowBannerFormat120x600Top) {
			// The two-position groups only alternate, so the parity picks the position: even codes
			// give GSBannerTop, and 3 gives GSBannerBottom.
			return GSBannerPosition.values()[format % 2];
		}
		// Later groups are measured from code 4 in blocks of four. For example, 10 gives (10 - 4)
		// % 4 = 2, which is GSBannerLeft. This works because each later group occupies exactly
		// four consecutive codes in enum order.
		return GSBannerPosition.values()[(format - GSShowBannerFormat120x600Top) % 4];
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public abstract View getBanner(int format);

	public abstract void cleanupBanner();

	public boolean getIsReady() {
		return isReady;
	}


	/**
	 * What size of banner should be delivered to the ad provider.
	 */

    public static final int GSShowBannerFormat320x50Top = 0;
    public static final int GSShowBannerFormat320x50Bottom = 1;
    public static final int GSShowBannerFormat300x250Top = 2;
    public static final int GSShowBannerFormat300x250Bottom = 3;
    /**
     * From here on, every size takes four consecutive codes ordered Top, Bottom, Left, Right,
     * which the position decoding depends on.
     */
    public static final int GSShowBannerFormat120x600Top = 4;
    public static final int GSShowBannerFormat120x600Bottom = 5;
    public static final int GSShowBannerFormat120x600Left = 6;
    public static final int GSShowBannerFormat120x600Right = 7;

    public static final int GSShowBannerFormat468x60Top = 8;
    public static final int GSShowBannerFormat468x60Bottom = 9;
    public static final int GSShowBannerFormat468x60Left = 10;
    public static final int GSShowBannerFormat468x60Right = 11;

    public static final int GSShowBannerFormat728x90Top = 12;
    public static final int GSShowBannerFormat728x90Bottom = 13;
    public static final int GSShowBannerFormat728x90Left = 14;
    public static final int GSShowBannerFormat728x90Right = 15;

    public enum GSBannerPosition {
		GSBannerTop,
		GSBannerBottom,
		GSBannerLeft,
		GSBannerRight
	}

    private PropertyChangeSupport pcs;
	private boolean isReady;

	/**
	 * PropertyChangeSupport fires only when the old and new values differ, so setting the same
	 * readiness twice notifies listeners once.
	 */
	protected void setIsReady(boolean value) {
		boolean oldValue = isReady;
		isReady = value;
		pcs.firePropertyChange("isReady", oldValue, value);
	}

	public void addIsReadyListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removeIsReadyListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}
}
