/*
 * Starts MainActivity under Robolectric, offline or online, and checks launch counting, the tab
 * pager, the licence refusal dialog, the options menu, the back press and the rate dialog. Network
 * state comes from the shadow ConnectivityManager. The first-launch flag, the launch count and the
 * dialog flags come from MySharedPrefHelper, so each test sets them before start(). start() runs
 * the whole lifecycle and idles the main looper, and the tests read dialogs and started activities
 * back from Robolectric's shadows. The static interstitial on MainActivity is cleared after each
 * test.
 */
package com.gmail.router.admin

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gmail.router.admin.constants.MyPrefKeys
import com.gmail.router.admin.dialogs.DHCPDialog
import com.gmail.router.admin.dialogs.RateDialogK
import com.gmail.router.admin.screenFragments.RouterListFragment
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.welcomeFragments.MyIntro
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.vending.licensing.Policy
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * Writes through this helper are what the activity reads at its next start.
     */
    private val prefs = MySharedPrefHelper(ctx)

    @After
    fun reset() { MainActivity.myInterstitialAd = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A null active network makes the start skip the licence check. The firstLaunch argument
     * decides whether the intro is started.
     */
    private fun offline(firstLaunch: Boolean = false) {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        prefs.isFirstLaunch = firstLaunch
    }

    private fun start(intent: Intent = Intent(ctx, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    /**
     * Polls up to 50 times, 20 ms apart, idling each time, which gives an activity started from a
     * background thread about one second to appear. Returns null if none appears.
     */
    private fun nextStarted(): Intent? {
        repeat(50) { shadowOf(ctx as Application).nextStartedActivity?.let { return it }; Thread.sleep(20); idle() }
        return null
    }

    /**
     * Returns null while no dialog has been shown yet.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun click(which: Int) { dialog()!!.getButton(which).performClick(); idle() }

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Offline start: no licence check, five tabs on the gateway page, header, launch count, intro on first launch only. */
    @Test
    fun startsOfflineWithTabsHeaderCountAndIntro() {
        offline(firstLaunch = true)
        val c = start()
        val a = c.get()
        val pager = a.findViewById<ViewPager2>(R.id.viewpager)
        // There are five pages and the pager opens on index 2, the page the refresh test treats as
        // the gateway.
        assertEquals(5, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)
        assertEquals(5, a.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The drawer header shows the app name, a dash and the version name.
        assertEquals(ctx.getString(R.string.final_app_name) + " - 10.16",
            a.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
                .findViewById<TextView>(R.id.appName).text.toString())
        assertEquals(1, prefs.launchesCount)
        // The intro starts only because firstLaunch was set to true.
        assertEquals(MyIntro::class.java.name, nextStarted()?.component?.className)
        // Even a direct licence refusal with RETRY, while offline, opens no dialog and does not
        // make resume finish the activity.
        a.MyLicenseCheckCallback().dontAllow(Policy.RETRY)
        assertNull(dialog())
        c.pause().resume()
        assertFalse(a.isFinishing)

        val intro = Robolectric.buildActivity(MyIntro::class.java).setup().get()
        // Two presses of the next button reach the end of the intro. The intro then finishes and
        // clears the first-launch flag.
        repeat(2) { intro.findViewById<Button>(R.id.introNextBtn).performClick(); idle() }
        assertTrue(intro.isFinishing)
        assertFalse(prefs.isFirstLaunch)

        val b = start(Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 4)).get()
        assertEquals(4, b.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        // The second start raises the count to two and, with the flag cleared, starts no intro.
        assertEquals(2, prefs.launchesCount)
        assertNull(nextStarted())
    }

    /** Online the licence stand-in refuses: the failure dialog shows, "retry" checks again, resume finishes. */
    @Test
    fun refusedLicenceShowsDialogAndFinishesOnResume() {
        prefs.isFirstLaunch = false
        // The default shadow network counts as connected, so start() runs the licence check, and
        // its refusal shows the dialog.
        assertTrue(HelpMethods.isThereInternetConnection(ctx))
        val c = start()
        val d = dialog()!!
        assertTrue(d.isShowing)
        assertEquals(ctx.getString(R.string.fuck_dialog_title), d.text(androidx.appcompat.R.id.alertTitle))
        assertFalse(c.get().isFinishing)
        // The neutral button retries the check, and a new dialog replaces the old one.
        click(DialogInterface.BUTTON_NEUTRAL)
        assertNotSame(d, dialog())
        assertTrue(dialog()!!.isShowing)
        // After a refusal, the next resume finishes the activity.
        c.pause().resume()
        assertTrue(c.get().isFinishing)

        val e = start().get()
        // On a fresh start, the negative button finishes the activity at once.
        click(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(e.isFinishing)
    }

    /** DHCP item shows DHCPDialog; refresh replaces a page with a new instance the pager keeps, or reloads a loaded gateway, showing the interstitial. */
    @Test
    fun optionsMenuDhcpAndRefresh() {
        offline()
        val a = start().get()
        val fm = a.supportFragmentManager
        shadowOf(a).clickMenuItem(R.id.dhcp_button_favorite); idle()
        assertTrue(fm.findFragmentByTag("dhcp_dialog") is DHCPDialog)

        val pager = a.findViewById<ViewPager2>(R.id.viewpager)
        pager.setCurrentItem(0, false); idle()
        // FragmentStateAdapter tags each page fragment with "f" followed by the page's item id.
        // That tag is how these lookups find the fragment of a page.
        val old = fm.findFragmentByTag("f" + pager.adapter!!.getItemId(0))!!
        // An interstitial already exists after start, and a refresh is expected to replace it with
        // a new one.
        var ad = MainActivity.myInterstitialAd!!
        shadowOf(a).clickMenuItem(R.id.refresh_btn_favorite); idle()
        val now = fm.findFragmentByTag("f" + pager.adapter!!.getItemId(0))
        assertTrue(now is RouterListFragment && now !== old && now.isResumed)
        assertFalse(old.isAdded)
        // The pager keeps a page's fragment only while its adapter says it holds the page's id.
        assertTrue((pager.adapter as FragmentStateAdapter).containsItem(pager.adapter!!.getItemId(0)))
        assertNotSame(ad, MainActivity.myInterstitialAd)

        var reload: Boolean? = null
        // Captures the reload flag the activity sends for the gateway page.
        fm.setFragmentResultListener("REQUEST_RELOAD_WEBVIEW", a) { _, b -> reload = b.getBoolean("reloead") }
        pager.setCurrentItem(2, false); idle()
        // Marks the gateway page as successfully loaded, so the refresh reloads its web view
        // instead of replacing the fragment.
        fm.setFragmentResult(MainActivity.FRAGMENT_REQUEST_KEY, bundleOf("IS_SUCCESS_LOADING_BUNDLE_KEY" to true))
        val gateway = fm.findFragmentByTag("f" + pager.adapter!!.getItemId(2))
        ad = MainActivity.myInterstitialAd!!
        shadowOf(a).clickMenuItem(R.id.refresh_btn_favorite); idle()
        assertEquals(true, reload)
        assertSame(gateway, fm.findFragmentByTag("f" + pager.adapter!!.getItemId(2)))
        assertNotSame(ad, MainActivity.myInterstitialAd)
    }

    /** The first back press asks for a rating and keeps the activity; the next one leaves. */
    @Test
    fun backPressAsksForCommentOnce() {
        offline()
        val a = start().get()
        a.onBackPressed()
        assertEquals(ctx.getString(R.string.fenvilin_comment_message), dialog()!!.text(android.R.id.message))
        assertFalse(a.isFinishing)
        dialog()!!.dismiss()
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    /** RateDialogK shows once MyPrefKeys' launches and days are reached; "later" waits, "never" and "rate" stop it. */
    @Test
    fun rateDialogAfterLaunchesAndDays() {
        offline()
        // Marked as already shown, so the data-share dialog cannot become the latest dialog ahead
        // of the rate dialog.
        prefs.isDataShareShownBefore = true
        val info = shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName)
        // With three launches and an install three days old, the first start here shows no rate
        // dialog and the second start does.
        info.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
        prefs.launchesCount = 3
        val a = start().get()
        assertNull(dialog())
        start()
        val d = dialog()!!
        assertEquals(ctx.getString(R.string.rate_dialog_title), d.text(androidx.appcompat.R.id.alertTitle))

        // Each show() that opens a dialog creates a new one, so a changed latest dialog means
        // RateDialogK chose to appear.
        fun shows(): Boolean { val before = dialog(); RateDialogK(a).show(); return dialog() !== before }
        // After "later", the current launch count is no longer enough; a count of 10 is. An
        // install only two days old blocks the dialog again.
        click(DialogInterface.BUTTON_NEUTRAL)
        assertFalse(shows())
        prefs.launchesCount = 10
        assertTrue(shows())
        info.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        assertFalse(shows())
        // An install time of zero lies far in the past, so the day condition holds when "rate" is
        // pressed.
        info.firstInstallTime = 0
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(shadowOf(a).nextStartedActivity.dataString!!.endsWith(ctx.packageName))
        assertFalse(shows())
        // The rating is remembered under ACCEPTED_RATE_DIALOG_KEY. Setting it back to false makes
        // the dialog show again, until "never" is pressed.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
            .putBoolean(MyPrefKeys.ACCEPTED_RATE_DIALOG_KEY, false).apply()
        assertTrue(shows())
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(shows())
    }
}
