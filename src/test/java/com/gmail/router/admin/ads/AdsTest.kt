/*
 * Checks how the app shows ads: the native banner and interstitial on MainActivity, the fallback
 * banner when native loads fail, and NativeAdLoader on a plain activity.
 * MobileAds.failLoadsForTest and MainActivity.myInterstitialAd are static. Each test sets them as
 * it needs, and reset puts them back afterwards, so one test's failing loads or cached
 * interstitial cannot reach the next.
 */
package com.gmail.router.admin.ads

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun reset() {
        MobileAds.failLoadsForTest = false
        MainActivity.myInterstitialAd = null
    }

    /**
     * Prepares the state MainActivity reads on start, with no first launch and no active network,
     * then brings the activity to resumed without making it visible.
     */
    private fun start() = run {
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
    }

    /** A normal user gets the native banner and an interstitial; showing it loads the next one. */
    @Test
    fun nativeBannerAndInterstitial() {
        val a = start().get()
        looper.idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.adsParentView).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nativeBannerInclude).visibility)
        assertEquals("Ad", a.findViewById<TextView>(R.id.headLine).text.toString())
        val first = MainActivity.myInterstitialAd!!
        var fallback = false
        // The lambda runs only when no interstitial can be shown; after a show, a different
        // instance in myInterstitialAd proves the next ad was loaded.
        a.showInterstitialAdFromMainAct { fallback = true }
        looper.idle()
        assertFalse(fallback)
        assertNotSame(first, MainActivity.myInterstitialAd)
        // With the cached ad cleared, the same call must fall back.
        MainActivity.myInterstitialAd = null
        a.showInterstitialAdFromMainAct { fallback = true }
        assertTrue(fallback)
    }

    /** When the native banner fails, the home banner takes its place. */
    @Test
    fun bannerWhenNativeFails() {
        MobileAds.failLoadsForTest = true
        val a = start().get()
        val frame = a.findViewById<FrameLayout>(R.id.bannerFrameLayout)
        // Runs queued tasks one by one only until the banner view is added, so the fail flag can
        // be lifted before the remaining queued work runs and the banner can show its ad text.
        while (frame.childCount == 0) looper.runOneTask()
        MobileAds.failLoadsForTest = false
        looper.idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.adsParentView).visibility)
        assertEquals("Ad", ((frame.getChildAt(0) as AdView).getChildAt(0) as TextView).text)
    }

    /** Other activities show no interstitial; NativeAdLoader: dialog ad with a working close button, list ad without it, failure callback, none for subscribers. */
    @Test
    fun nativeAdLoader() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The fallback lambda fails the test, so on an activity other than MainActivity the call
        // must not invoke it.
        a.showInterstitialAdFromMainAct { fail() }
        var dialogAd: NativeAdView? = null
        var listAd: NativeAdView? = null
        // The true argument asks for the dialog form, whose close button must work; the list form
        // hides that button.
        NativeAdLoader(a, true) { dialogAd = it }.load()
        NativeAdLoader(a) { listAd = it }.load()
        looper.idle()
        assertEquals(View.GONE, listAd!!.findViewById<View>(R.id.closeBtn).visibility)
        a.showNativeAd(dialogAd)
        looper.idle()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        dialogAd!!.findViewById<View>(R.id.closeBtn).performClick()
        assertFalse(d.isShowing)
        var failed = false
        MobileAds.failLoadsForTest = true
        // The failure is delivered to onAdFailed, and the success lambda must not run.
        NativeAdLoader(a, onAdFailed = { failed = true }) { fail() }.load()
        looper.idle()
        assertTrue(failed)
        MobileAds.failLoadsForTest = false
        SubSharedPrefsHelper(a).isSubscribed = true
        // With the subscription flag set, a load must deliver no ad; reaching the success lambda
        // fails the test.
        NativeAdLoader(a) { fail() }.load()
        looper.idle()
    }
}
