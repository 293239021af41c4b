package com.gmail.router.admin.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.debugLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad and hands it to onAdLoaded as a filled NativeAdView. With inSpeedTest the
 * view keeps its close button, because it is shown in its own dialog (showNativeAd); otherwise the
 * button is hidden and the view goes into a list row or a frame. Nothing loads for subscribers.
 */
class NativeAdLoader(
    private val hostingActivity: Activity,
    private val inSpeedTest: Boolean = false,
    private val onAdFailed: (() -> Unit)? = null,
    private val onAdLoaded: (NativeAdView) -> Unit
) {

    private fun logDebug(msg: () -> String) = debugLog("na_ad_lo", msg)

    fun load() {
        if (!SubSharedPrefsHelper(hostingActivity).isNormalUser()) return
        AdLoader.Builder(hostingActivity, AdsIds.getNativeONEAdUnit())
            .forNativeAd { ad: NativeAd -> onNativeAd(ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(err: LoadAdError?) {
                    super.onAdFailedToLoad(err)
                    logDebug { "ad failed to load $err" }
                    onAdFailed?.invoke()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun onNativeAd(ad: NativeAd) {
        // An ad that arrives after the activity is gone is released and never delivered.
        if (hostingActivity.isDestroyed) {
            ad.destroy()
            return
        }
        onAdLoaded(populate(ad))
    }

    /**
     * Missing assets are hidden; each asset view is registered before setNativeAd.
     */
    private fun populate(ad: NativeAd): NativeAdView {
        val adView = LayoutInflater.from(hostingActivity)
            .inflate(R.layout.native_ad_view, null) as NativeAdView
        adView.headlineView = adView.findViewById<TextView>(R.id.headLine).also { it.text = ad.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.bodyText).also {
            if (ad.body == null) it.visibility = View.GONE else it.text = ad.body
        }
        adView.callToActionView = adView.findViewById<Button>(R.id.callToActionButton).also {
            if (ad.callToAction == null) it.visibility = View.GONE else it.text = ad.callToAction
        }
        adView.iconView = adView.findViewById<ImageView>(R.id.imageView).also {
            if (ad.icon == null) it.visibility = View.GONE else it.setImageDrawable(ad.icon?.drawable)
        }
        if (!inSpeedTest) adView.findViewById<Button>(R.id.closeBtn).visibility = View.GONE
        adView.setNativeAd(ad)
        return adView
    }
}
