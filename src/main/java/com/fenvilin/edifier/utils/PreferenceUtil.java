/*
 * All reads and writes go to one private preferences file, chosen by name, so every caller of
 * getPreferences in the app shares the same values.
 */
package com.fenvilin.edifier.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences the ad and privacy helpers keep their values in.
 */
public class PreferenceUtil {

    private static final String PREFS_NAME = "fenvilin_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void saveRecord(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void saveRecord(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
