/*
 * Requests one native ad under the second native unit id, for normal users only, and reports
 * either onLoadedCallback with the ad or onAdFailedToLoadCallback. Each call to load builds a
 * fresh AdLoader and sends a single request. If the ad arrives after the activity has been
 * destroyed, it is destroyed instead of delivered. In that case, and for users who are not normal,
 * neither callback runs.
 */
package com.gmail.router.admin.ads

import android.app.Activity
import android.os.Build
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.MyLogClass
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class BannerNativeAdLoader(
    private val activity: Activity ,
    private val onLoadedCallback: (NativeAd) -> Unit ,
    private val onAdFailedToLoadCallback : () -> Unit
) {
    private fun logMessage(msg : String){
        MyLogClass.log("banner_na_lo" , msg)
    }
    fun load(){
        val isNormalUser = SubSharedPrefsHelper(activity).isNormalUser()
        if (!isNormalUser)
            return
        val adLoader = createAdLoader()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun createAdLoader() : AdLoader {
        logMessage("get loader called")
        // Inside the forNativeAd lambda, this is this loader instance, which is then passed on to
        // onNativeAdLoaded.
        return AdLoader.Builder(activity, AdsIds.getRealNativeTwoId())
            .forNativeAd { ad : NativeAd ->
                onNativeAdLoaded(this , ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(err : LoadAdError?) {
                    super.onAdFailedToLoad(err)
                    logMessage("ad failed to load $err")
                    onAdFailedToLoadCallback()
                }
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    logMessage("ad loaded")
                }
            })
            .build()
    }

    private fun onNativeAdLoaded(loader: BannerNativeAdLoader, ad: NativeAd) {
        // Activity.isDestroyed exists only from API 17. On older devices the check is skipped and
        // the ad is always delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val isDestroyed = loader.activity.isDestroyed
            if (isDestroyed) {
                ad.destroy()
                return
            }
        }
        loader.logMessage("ad loaded")
        loader.onLoadedCallback.invoke(ad)
    }



}
