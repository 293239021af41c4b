/*
 * Starts MainActivity offline with the first launch already done, then runs each navigation drawer
 * item through the NavigationView menu. For each item it checks the effect: the activity started,
 * a toast, a dialog, a replaced interstitial or finishing. All items run in one test in a fixed
 * order, because the subscribe step switches the network on partway through and the later checks
 * depend on that. MainActivity.myInterstitialAd is static, so it is cleared after the test.
 */
package com.gmail.router.admin

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.activities.SettingsActivity
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    private val ctx: Context = ApplicationProvider.getApplicationContext()

    @After
    fun reset() { MainActivity.myInterstitialAd = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Presses one button of the latest dialog and idles so that the button's action runs.
     */
    private fun click(which: Int) { dialog().getButton(which).performClick(); idle() }

    /** Every drawer item does its action through NavigationsItemsListener. */
    @Test
    fun drawerItems() {
        // With no active network the activity starts offline. An online start would open the
        // licence dialog, which would then be the latest dialog.
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Not a first launch, so no intro activity is started that would take the first slot of
        // nextStartedActivity.
        MySharedPrefHelper(ctx).isFirstLaunch = false
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val app = shadowOf(ctx as Application)
        // performIdentifierAction runs the item's handler as if it had been tapped, without
        // opening the drawer.
        fun tap(id: Int) { a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0); idle() }
        // nextStartedActivity removes the oldest started intent not yet read, so each check reads
        // it right after its own tap.
        fun started() = app.nextStartedActivity

        tap(R.id.nav_go_to_settings_activity)
        assertEquals(SettingsActivity::class.java.name, started().component!!.className)
        tap(R.id.nav_share)
        val share = started()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        tap(R.id.nav_rate)
        assertEquals("https://play.google.com/store/apps/details?id=" + ctx.packageName, started().dataString)
        tap(R.id.nav_more_apps)
        assertTrue(started().dataString!!.startsWith("https://play.google.com/store/apps/developer?id="))
        tap(R.id.subscription_info)
        assertEquals(ctx.getString(R.string.sub_info_nav_text), ShadowToast.getTextOfLatestToast())

        tap(R.id.nav_support_developer)
        assertEquals(ctx.getString(R.string.ad_dialog_msg),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The interstitial that exists before the dialog is kept, so the test can check that the
        // positive button replaces it.
        val ad = MainActivity.myInterstitialAd!!
        click(DialogInterface.BUTTON_POSITIVE)
        assertNotSame(ad, MainActivity.myInterstitialAd)

        // Still offline, so subscribe only shows the no-internet toast.
        tap(R.id.nav_subscribe)
        assertEquals(ctx.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast())
        // A connected Wi-Fi network lets subscribe go on to the plan dialog.
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        tap(R.id.nav_subscribe)
        assertEquals(ctx.getString(R.string.choose_ad_plan_titleSubTitle),
            dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Accepting a plan creates the billing client. The purchase then ends as cancelled, and
        // the cancel toast shows.
        click(DialogInterface.BUTTON_POSITIVE)
        assertNotNull(a.billingClient)
        assertEquals(ctx.getString(R.string.purchase_cancelled_toast_msg), ShadowToast.getTextOfLatestToast())

        assertFalse(a.isFinishing)
        tap(R.id.nav_app_exit)
        assertTrue(a.isFinishing)
    }
}
