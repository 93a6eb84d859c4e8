package com.welbelia.common;

public final class GSPreferenceKeys
{
    /**
     * The name of the player's SharedPreferences.
     */
    public static final String PREFERENCES_NAME = "GSPlayerPreferences";
}
