// Stands in for Firebase Analytics' FirebaseAnalytics (a reporting service): nothing is kept or
// sent, each call only writes a log line.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** With no class override, the activity's class name is the screen class. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null
                ? screenClassOverride : activity.getClass().getSimpleName();
        Log.d("FirebaseAnalytics", "screen " + screenName + " (" + screenClass + ")");
    }
}
