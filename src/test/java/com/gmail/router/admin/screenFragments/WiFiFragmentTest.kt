/*
 * Checks the Wi-Fi tab of MainActivity, opened with opening-fragment extra 1, using Robolectric
 * shadows of ConnectivityManager, WifiManager and TrafficStats. startWifiTab clears the
 * first-launch flag, builds the activity and drains the main looper, then returns the activity
 * with its single WiFiFragment. Each test therefore sets the network and traffic shadows it needs
 * before calling it. One test covers a Wi-Fi connection with its SSID, the DHCP dialog and the
 * share chooser. The other covers the mobile-data text and the traffic graph, including that
 * sampling stops once the fragment's view is gone.
 */
package com.gmail.router.admin.screenFragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.dialogs.DHCPDialog
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WiFiFragmentTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    private fun startWifiTab(): Pair<MainActivity, WiFiFragment> {
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        val intent = Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Drains work that the fragment posted during setup, so the binding texts are filled
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<WiFiFragment>().single()
    }

    /** On Wi-Fi: network name and gauge; Wi-Fi info opens the DHCP dialog; share app starts a chooser. */
    @Test
    fun wifiNameInfoAndShare() {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeNet")
        shadowOf(ctx.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        val (activity, fragment) = startWifiTab()
        val b = fragment.binding
        // The quotes come from WifiInfo.getSSID, which wraps a readable SSID in double quotes, so
        // the fragment shows that text unchanged.
        assertEquals("\"HomeNet\"", b.networkNameText.text.toString())
        assertEquals(View.VISIBLE, b.fragmentMainSection.progressiveGauge.visibility)

        b.wifiInfoTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by its tag in the fragment's child manager and must be showing
        // after one looper drain.
        assertTrue((fragment.childFragmentManager.findFragmentByTag("dhcp_dialog") as DHCPDialog).dialog!!.isShowing)

        val started = shadowOf(activity)
        // Empties the queue of intents the activity started during setup, so the next read returns
        // only what the share click started.
        while (started.nextStartedActivity != null) { }
        b.shareAppIcon.performClick()
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual SEND intent as EXTRA_INTENT, and that intent's text must
        // contain the app name.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(ctx.getString(R.string.app_name)))
    }

    /** Mobile data: mobile text, gauge hidden; the graph legend shows the KB received in the last second; sampling ends with the view. */
    @Test
    fun mobileTextAndTrafficGraph() {
        ShadowTrafficStats.setTotalRxBytes(0)
        // No network info is set in this test, so Robolectric's default connectivity shadow, a
        // connected mobile network, selects the mobile-data path.
        val (activity, fragment) = startWifiTab()
        val b = fragment.binding
        assertEquals(ctx.getString(R.string.mobile_networkIsConnected), b.networkNameText.text.toString())
        assertEquals(View.GONE, b.fragmentMainSection.progressiveGauge.visibility)

        // The Rx totals seen one second apart go 0, 5 KB and 15 KB, so the last second received 15
        // − 5 = 10 KB, and the legend is formatted with 10.0.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))
        ShadowTrafficStats.setTotalRxBytes(5 * 1024)
        looper.idleFor(Duration.ofSeconds(1))
        ShadowTrafficStats.setTotalRxBytes(15 * 1024)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(ctx.getString(R.string.graphReceivedLegend, 10.0),
            b.fragmentMainSection.graphTitle.text.toString())

        // highestValueX marks the newest sample taken while the view existed.
        val series = fragment.trafficSeries!!
        val lastX = series.highestValueX
        // Detaching destroys the fragment's view. The Rx total then jumps to 30 KB and two seconds
        // pass, so any sample still taken would raise highestValueX above lastX.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        ShadowTrafficStats.setTotalRxBytes(30 * 1024)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(lastX, series.highestValueX, 0.0)
    }
}
