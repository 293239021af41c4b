/*
 * Keeps one remote config flag in this app's private preferences so it outlasts a restart. Reads
 * give false until setTutelaRemoteValue has stored a value.
 */
package com.gmail.router.admin.sharedPreferencesHelpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remote config values kept for the next start; false until a fetched value is stored.
 */
public class RemoteConfigSharedPrefs {

    private static final String PREFS_NAME = "remote_config_prefs";
    private static final String TUTELA_REMOTE_VALUE_KEY = "TUTELA_REMOTE_VALUE_KEY";

    private final SharedPreferences prefs;

    public RemoteConfigSharedPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean tutelaRemoteValueIsTrue() {
        return prefs.getBoolean(TUTELA_REMOTE_VALUE_KEY, false);
    }

    public void setTutelaRemoteValue(boolean value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        prefs.edit().putBoolean(TUTELA_REMOTE_VALUE_KEY, value).apply();
    }
}
