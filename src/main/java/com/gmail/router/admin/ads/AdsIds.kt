/*
 * Picks the ad unit id for each ad slot. Each getter holds a test id and a real id and returns one
 * of them according to isTestMode. The banner and recycler-banner slots share one test id, and
 * both native slots share another. BannerLoader and BannerNativeAdLoader read these ids every time
 * they build a request.
 */
package com.gmail.router.admin.ads

object AdsIds {
    /**
     * Used by BannerLoader.getRecyclerBanner for the large banner placed in list rows.
     */
    fun getRecyclerViewBannerId() : String {
        val testId = "ca-app-pub-3940256099942544/6300978111"
        val realId = "YOUR_RECYCLER_VIEW_BANNER_AD_UNIT_ID"
        return if (isTestMode()){
            testId
        } else {
            realId
        }
    }
    fun getNativeONEAdUnit() : String {
        val testId = "ca-app-pub-3940256099942544/1044960115"
        val realId = "YOUR_NATIVE_ONE_AD_UNIT_ID"
        return if (isTestMode()) testId else realId
    }
    /**
     * Used by BannerNativeAdLoader for its native ad request.
     */
    fun getRealNativeTwoId() : String {
        val testId = "ca-app-pub-3940256099942544/1044960115"
        val realTwoId = "YOUR_NATIVE_TWO_AD_UNIT_ID"
        return if (isTestMode()){
            testId
        } else {
            realTwoId
        }
    }
    fun getInterstitialAdUnit() : String {
        val testId = "ca-app-pub-3940256099942544/1033173712"
        val realId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        return if (isTestMode()) {
            testId
        } else { realId }
    }
    fun getBannerIDUnit(): String {
        val realId = "YOUR_BANNER_AD_UNIT_ID"
        val testId = "ca-app-pub-3940256099942544/6300978111"
        return if (isTestMode()) testId else realId
    }
    fun getDHCPDialogBannerID() : String {
        val test = "ca-app-pub-3940256099942544/6300978111"
        val real = "YOUR_DHCP_DIALOG_BANNER_AD_UNIT_ID"

        return if (isTestMode()) test else real
    }

    /**
     * false means real id
     * true means test id
     * change this if you want to use test id
     */
    private fun isTestMode() : Boolean {
        // Returns false, so every getter returns its real id. Changing this one value switches all
        // six slots to their test ids at once.
        return false
    }
}
