/*
 * Checks the no-ads subscription on MainActivity: buying through the plan dialog, the offline,
 * cancelled and pending outcomes, and a stored subscriber at start.
 * BillingClient.nextPurchaseForTest sets what the next purchase flow returns. The connectivity
 * shadow switches between no network and the network captured at construction. reset clears the
 * billing hooks and the static interstitial after each test.
 */
package com.gmail.router.admin.mySubscriptions

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val cm = ctx.getSystemService(ConnectivityManager::class.java)
    /**
     * Captured before any start() clears it, so tests can restore the original network.
     */
    private val online = cm.activeNetworkInfo
    private val sub = SubSharedPrefsHelper(ctx)

    @After
    fun reset() {
        BillingClient.nextPurchaseForTest = null
        BillingClient.forgetPurchasesForTest()
        MainActivity.myInterstitialAd = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): MainActivity {
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Builds a year_sub purchase with token t1 in the given state, not yet acknowledged.
     */
    private fun purchase(state: Int) =
        Purchase("{\"productId\":\"year_sub\",\"purchaseToken\":\"t1\",\"purchaseState\":$state,\"acknowledged\":false}", "")

    private fun buyFirstPlan(a: MainActivity, p: Purchase?) {
        BillingClient.nextPurchaseForTest = p
        a.findViewById<Button>(R.id.btn_no_ads).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Unpaid at start; the no-ads button's plan dialog buys, sets the flag, acknowledges with a snackbar; restarts keep it. */
    @Test
    fun noAdsButtonBuysSubscription() {
        val a = start()
        assertFalse(sub.isSubscribed)
        shadowOf(cm).setActiveNetworkInfo(online)
        val p = purchase(0)
        // State 0 is the case that must set the flag and acknowledge the purchase.
        buyFirstPlan(a, p)
        assertTrue(sub.isSubscribed)
        assertTrue(p.isAcknowledged)
        val snack = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(a.getString(R.string.subs_snack_bar_msg), snack.text.toString())
        // Restarts must read the flag back, and the second restart's ad container is checked to be
        // hidden.
        start()
        assertEquals(View.GONE, start().findViewById<View>(R.id.adsParentView).visibility)
        assertTrue(sub.isSubscribed)
    }

    /** Offline: no-internet toast, no dialog; a cancelled flow (toast) or a pending purchase leaves the user unpaid. */
    @Test
    fun offlineOrCancelledLeavesUnpaid() {
        val a = start()
        a.findViewById<Button>(R.id.btn_no_ads).performClick()
        idle()
        assertEquals(a.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(cm).setActiveNetworkInfo(online)
        // A null purchase makes the flow end without one, which must bring the cancelled toast;
        // state 4 afterwards must leave the flag false.
        buyFirstPlan(a, null)
        assertEquals(a.getString(R.string.purchase_cancelled_toast_msg), ShadowToast.getTextOfLatestToast())
        buyFirstPlan(a, purchase(4))
        assertFalse(sub.isSubscribed)
    }

    /** A stored subscriber gets no no-ads buttons and no ads; Play reporting no purchase clears the flag. */
    @Test
    fun subscriberAtStart() {
        // The flag is set before the activity starts, so it governs the first layout.
        sub.isSubscribed = true
        val a = start()
        assertEquals(View.GONE, a.findViewById<Button>(R.id.btn_no_ads).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.adsParentView).visibility)
        assertNull(MainActivity.myInterstitialAd)
        // No purchase is recorded in this test, so the start-up check must clear the stored flag.
        assertFalse(sub.isSubscribed)
    }
}
