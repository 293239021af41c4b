/*
 * Loads banner ads, but only for users whom SubSharedPrefsHelper reports as normal; for anyone
 * else no request is made. There are two paths. loadAdIntoFrame adds a new AdView to the given
 * frame, shows the frame and calls onAdLoadedCallback once the ad arrives. loadAdView returns an
 * unattached AdView for the caller to place, such as a list row through
 * NativeAdViewHolder.bindBanner. Sizes differ by slot: the home banner is adaptive to the
 * available width, the DHCP dialog banner uses the fixed BANNER size, and the list banner uses
 * LARGE_BANNER.
 */
package com.gmail.router.admin.ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.MyLogClass
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerLoader(
    private val context: Context ,
    private val frame: FrameLayout? = null ,
    private val onAdLoadedCallback : (() -> Unit)? = null
) {
    /**
     * Converts the width in pixels to dp for the adaptive size. For example, a 1080 px frame at
     * density 2.75 gives 392 dp. A context that is not an Activity, or no frame at all, falls back
     * to BANNER.
     */
    private fun getAdaptiveSize() : AdSize {
        if (context !is Activity)
            return AdSize.BANNER
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = frame?.width?.toFloat()
        // A frame that has not been laid out yet reports width 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f){
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        if (adWidthPixels == null)
            return AdSize.BANNER
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context , adWidth)
    }

    private fun logMessage(msg: String){
        MyLogClass.log("ad_b_l" , msg)
    }
    private fun loadAdIntoFrame(myAdUnit : String , adSize : AdSize){
        val isNormalUser = SubSharedPrefsHelper(context).isNormalUser()
        if (!isNormalUser)
            return
        val myAdView = AdView(context)
        val adRequest = AdRequest.Builder().build()
        // When frame is null, the AdView still loads but is never attached to anything.
        frame?.addView(myAdView)
        myAdView.adUnitId = myAdUnit
        myAdView.setAdSize(adSize)
        myAdView.loadAd(adRequest)
        myAdView.adListener = object : AdListener() {
            // A failure is only logged; the frame keeps its current visibility and the callback
            // does not run.
            override fun onAdFailedToLoad(err: LoadAdError?) {
                super.onAdFailedToLoad(err)
                logMessage("ad failed to load error: $err")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                logMessage("ad loaded with adSize $adSize")
                if (frame != null) frame.visibility = View.VISIBLE
                onAdLoadedCallback?.invoke()
            }
        }
    }

    private fun loadAdView(myAdUnit : String , adSize : AdSize) : AdView? {
        val isNormalUser = SubSharedPrefsHelper(context).isNormalUser()
        // Returns null for users who are not normal. NativeAdViewHolder.bindBanner ignores a null
        // banner.
        if (!isNormalUser){
            return null
        }
        val myAdView = AdView(context)
        val adRequest = AdRequest.Builder().build()
        myAdView.adUnitId = myAdUnit
        myAdView.setAdSize(adSize)
        myAdView.loadAd(adRequest)
        myAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                logMessage("ad loaded with adSize $adSize")
            }
        }
        return myAdView
    }
    fun loadHomeBanner(){
        loadAdIntoFrame(AdsIds.getBannerIDUnit() , getAdaptiveSize())
    }
    fun loadDHCPDialogBanner(){
        loadAdIntoFrame(AdsIds.getDHCPDialogBannerID() , AdSize.BANNER)
    }


    fun getRecyclerBanner() : AdView? {
        val myAdUnit = AdsIds.getRecyclerViewBannerId()
        return loadAdView(myAdUnit , AdSize.LARGE_BANNER)
    }
}
