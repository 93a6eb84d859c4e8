/*
 * Gives shared code a Context; it is null until GSPlayerActivity.onCreate has run.
 */
package com.welbelia.common;

import android.content.Context;

public final class Settings
{
    /**
     * The running player activity.
     */
    public static Context getAppContext()
    {
        return GSPlayerActivity.Instance;
    }
}
