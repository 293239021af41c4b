package com.gmail.router.admin.sharedPreferencesHelpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored subscription flag. A normal user is one without a subscription, and is shown ads.
 */
public class SubSharedPrefsHelper {

    private static final String PREFS_NAME = "sub_prefs";
    private static final String SUBSCRIBED_KEY = "SUBSCRIBED_KEY";

    private final SharedPreferences prefs;

    public SubSharedPrefsHelper(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isSubscribed() {
        return prefs.getBoolean(SUBSCRIBED_KEY, false);
    }

    public void setSubscribed(boolean value) {
        prefs.edit().putBoolean(SUBSCRIBED_KEY, value).apply();
    }

    public boolean isNormalUser() {
        return !isSubscribed();
    }
}
