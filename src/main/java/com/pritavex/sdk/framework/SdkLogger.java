package com.pritavex.sdk.framework;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
class SdkLogger {

    static void error(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
