package com.gmail.router.admin.tools

import android.os.Looper
import android.util.Log

/**
 * Writes a debug line only when debug logging is on for the tag (adb shell setprop log.tag.<tag>
 * DEBUG); msg is called only then, so a release run builds no message text.
 */
fun debugLog(tag: String, msg: () -> String) {
    if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, msg())
}

fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
