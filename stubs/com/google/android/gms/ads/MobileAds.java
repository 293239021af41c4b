// Stands in for Google Mobile Ads' MobileAds (an ad service, not rebuilt here): initialisation
// answers on the main looper, and one switch that only tests set makes every ad load fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /**
     * Set by tests only. While true, every load (AdView, AdLoader, InterstitialAd) is answered
     * with a no-fill LoadAdError instead of an ad.
     */
    public static volatile boolean failLoadsForTest = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus() { }));
    }
}
