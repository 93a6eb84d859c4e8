package com.welbelia.common;

import unnamed.PropertyChangeListener;
import unnamed.PropertyChangeSupport;
import unnamed.View;

/**
 * Base for banner ad providers. Subclasses return the banner view from getBanner and release it in
 * cleanupBanner. Readiness is kept in isReady and reported to listeners.
 */
public abstract class GSBannerAdProvider extends GSAdConsentChecker{

	protected static final String LOG_TAG = "GSAds_Banner";

	public GSBannerAdProvider() {
		throw new Error("Unresolved compilation problems: \n\tThe type java.lang.Enum cannot be resolved. It is indirectly referenced from required .class files\n\tThe type java.lang.String cannot be resolved. It is indirectly referenced from required .class files\n\tThe import android cannot be resolved\n\tThe import java.beans cannot be resolved\n\tThe import java.beans cannot be resolved\n\tThe import android cannot be resolved\n\tString cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tImplicit super constructor Enum(String, int) is undefined for default constructor. Must define an explicit constructor\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tView cannot be resolved to a type\n");
	}

	public static int convertToSizeIndexFromBannerFormat(int format) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static GSBannerPosition convertToPositionIndexForBannerFormat(int format) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onStart() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onPause() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onResume() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onStop() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void onDestroy() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * format takes one of the GSShowBannerFormat values declared below.
	 */
	public abstract View getBanner(int format);

	public abstract void cleanupBanner();

	public boolean getIsReady() {
		throw new Error("Unresolved compilation problem: \n");
	}


	/**
	 * What size of banner should be delivered to the ad provider.
	 */

    public static final int GSShowBannerFormat320x50Top = 0;
    /**
     * Formats run from 0 to 15 with no gaps. The first two sizes have only Top and Bottom, and the
     * last three have Top, Bottom, Left and Right. Callers pass these numbers, so renumbering
     * changes which banner and placement they get.
     */
    public static final int GSShowBannerFormat320x50Bottom = 1;
    public static final int GSShowBannerFormat300x250Top = 2;
    public static final int GSShowBannerFormat300x250Bottom = 3;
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

    /**
     * The four placements a format can map to. convertToPositionIndexForBannerFormat returns one
     * of them for a format.
     */
    public static final class GSBannerPosition {
	    public static final GSBannerPosition GSBannerTop =null;
		public static final GSBannerPosition GSBannerBottom =null;
		public static final GSBannerPosition GSBannerLeft =null;
		public static final GSBannerPosition GSBannerRight =null;

		private GSBannerPosition(String name, int ordinal) {
			throw new Error("Unresolved compilation problems: \n\tThe type java.lang.Enum cannot be resolved. It is indirectly referenced from required .class files\n\tThe type java.lang.String cannot be resolved. It is indirectly referenced from required .class files\n\tThe import android cannot be resolved\n\tThe import java.beans cannot be resolved\n\tThe import java.beans cannot be resolved\n\tThe import android cannot be resolved\n\tString cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tImplicit super constructor Enum(String, int) is undefined for default constructor. Must define an explicit constructor\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n\tView cannot be resolved to a type\n");
		}
	}

    /**
     * Holds the listeners added through addIsReadyListener and removed through
     * removeIsReadyListener.
     */
    private PropertyChangeSupport pcs;
	private boolean isReady;

	/**
	 * Protected, so only subclasses and this package can change readiness.
	 */
	protected void setIsReady(boolean value) {
		throw new Error("Unresolved compilation problem: \n\tPropertyChangeSupport cannot be resolved to a type\n");
	}

	public void addIsReadyListener(PropertyChangeListener listener) {
		throw new Error("Unresolved compilation problems: \n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n");
	}

	public void removeIsReadyListener(PropertyChangeListener listener) {
		throw new Error("Unresolved compilation problems: \n\tPropertyChangeListener cannot be resolved to a type\n\tPropertyChangeSupport cannot be resolved to a type\n");
	}
}
