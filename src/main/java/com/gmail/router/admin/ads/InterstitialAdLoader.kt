/*
 * Loads interstitial ads with the Google Mobile Ads SDK and passes each loaded ad to the listener
 * given in the constructor. loadAd requests an ad only when SubSharedPrefsHelper reports a normal
 * user. When an ad loads, it is stored in currentAd, given a full-screen callback, and handed to
 * the listener. After that ad is shown, the callback clears currentAd and calls loadAd again, so
 * each shown ad starts loading the next one; load and show failures are only logged.
 */
package com.gmail.router.admin.ads

import android.content.Context
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.MyLogClass
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdLoader(
    private val context: Context,
    private val listener: (InterstitialAd) -> Unit
) {

    private var currentAd: InterstitialAd? = null

    private fun log(msg: String) = MyLogClass.log("int_ad_lo", msg)

    private fun attachCallback(newAd: InterstitialAd?) {
        newAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                log("ad dismissed")
            }

            // A failed show is only logged and does not trigger a reload, so no new ad reaches the
            // listener from this path.
            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                super.onAdFailedToShowFullScreenContent(adError)
                log("ad failed to show")
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                log("ad has been shown")
                currentAd = null
                loadAd()
            }
        }
    }

    private val canLoad = true
    fun loadAd() {
        val loadNewAd = SubSharedPrefsHelper(context).isNormalUser() && canLoad
        if (!loadNewAd) return

        val adRequest = AdRequest.Builder().build()
        val adUnit = AdsIds.getInterstitialAdUnit()
        InterstitialAd.load(context, adUnit, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(err: LoadAdError) {
                    super.onAdFailedToLoad(err)
                    log("ad failed to load ${err.cause}, $err")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    log("ad loaded")
                    currentAd = ad
                    attachCallback(currentAd)
                    // The listener gets the same ad that attachCallback just wired, so showing it
                    // drives the reload in onAdShowedFullScreenContent.
                    listener(currentAd!!)
                }

            })
    }


}
