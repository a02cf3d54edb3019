/*
 * Keeps a click count in the default shared preferences under a key from string resources, where a
 * missing key reads as 0. shouldShowAd is true while the stored count is below 3, so counts 0, 1
 * and 2 allow ads and from 3 on they do not.
 */
package com.selmedex.meowbutton.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selmedex.meowbutton.R;

/**
 * Counts the clicks on the app-open ad; no more ads from the third click on.
 */
public class AdClickManager
{
    private static final int MAX_AD_CLICKS = 3;
    private final SharedPreferences prefs;
    private final String key;

    public AdClickManager(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        key = context.getString(R.string.key_3_ad_count);
    }

    public boolean shouldShowAd()
    {
        return prefs.getInt(key, 0) < MAX_AD_CLICKS;
    }

    public void incrementAdClickCount()
    {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
