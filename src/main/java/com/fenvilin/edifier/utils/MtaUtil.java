/*
 * Each method writes one debug line under a single tag, split by network (GDT or ByteDance) and by
 * event (a touch with its x and y, or a dismissal); nothing is stored.
 */
package com.fenvilin.edifier.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs the user's touches on a splash ad and the splash dismissals.
 */
public class MtaUtil {

    /**
     * One tag for every line, so all these events can be filtered together in logcat.
     */
    private static final String TAG = "app_Mta";

    public static void onSplashGdtOnTouch(Context context, int x, int y) {
        Log.d(TAG, "splash gdt touch x:" + x + " y:" + y);
    }

    public static void onSplashByteOnTouch(Context context, int x, int y) {
        Log.d(TAG, "splash bytedance touch x:" + x + " y:" + y);
    }

    public static void onSplashDismissGdt(Context context) {
        Log.d(TAG, "splash gdt dismiss");
    }

    public static void onSplashDismissByte(Context context) {
        Log.d(TAG, "splash bytedance dismiss");
    }
}
