/*
 * Runs the discovery tab of MainActivity against a temporary ARP table file and a local HTTP
 * vendor server, then checks the devices listed and the states of the start/stop button.
 * FragmentDiscovery.arpTablePath and MacVendorLookUp.lookUpAddress are static. The tests point
 * them at their own file and server, and tearDown restores both and stops the server so later
 * tests are unaffected. openTab() starts the activity offline on page 4, the discovery tab.
 * setWifi() gives the shadow WifiManager DHCP info, so the fragment sees a Wi-Fi network. The scan
 * runs off the main thread, so the tests sleep and idle the looper until its results are posted.
 */
package com.gmail.router.admin.NewFragmentDiscovery

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.macVendorLookup.MacVendorLookUp
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import java.io.File
import java.io.RandomAccessFile
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class FragmentDiscoveryTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private var server: HttpServer? = null
    /**
     * Saved per test instance so that tearDown can restore the lookup address.
     */
    private val lookUp = MacVendorLookUp.lookUpAddress

    @After
    fun tearDown() {
        server?.stop(0)
        FragmentDiscovery.arpTablePath = "/proc/net/arp"
        MacVendorLookUp.lookUpAddress = lookUp
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openTab(): MainActivity {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 4)).setup().get()
            .also { idle() }
    }

    /**
     * The fragment reads this address and netmask as the Wi-Fi network. Without them it shows the
     * no-Wi-Fi text and does not scan.
     */
    private fun setWifi() = shadowOf(ctx.getSystemService(WifiManager::class.java)).setDhcpInfo(
        DhcpInfo().apply { ipAddress = 0x0100007F; netmask = 0xF8FFFFFF.toInt() })

    /** Devices of the ARP table show IP, MAC and vendor; a failing lookup or one without "company" shows N/A. */
    @Test
    fun scanShowsDevicesWithVendors() {
        // Port 0 lets the system pick a free port, which is read back below to build the lookup
        // address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = when (ex.requestURI.path) {
                    "/aa:00:00:00:00:01" -> """{"company":"Acme Corp"}"""
                    "/aa:00:00:00:00:02" -> """{"name":"x"}"""
                    else -> null
                }?.toByteArray()
                // A length of -1 sends headers with no body, which is the 404 answer for MACs that
                // have no entry. That lookup fails, and the vendor shows N/A.
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                ex.responseBody.use { body?.let(it::write) }
            }
            start()
        }
        MacVendorLookUp.lookUpAddress = "http://127.0.0.1:${server!!.address.port}/"
        // The file has a header line first, then one device per line, with the IP in the first
        // column and the MAC in the fourth.
        FragmentDiscovery.arpTablePath = File.createTempFile("arp", "").apply {
            writeText("IP address HW type Flags HW address Mask Device\n" +
                "127.0.0.1 0x1 0x2 aa:00:00:00:00:01 * wlan0\n" +
                "127.0.0.2 0x1 0x2 aa:00:00:00:00:02 * wlan0\n" +
                "127.0.0.3 0x1 0x2 aa:00:00:00:00:03 * wlan0\n")
        }.path
        setWifi()
        val act = openTab()
        val btn = act.findViewById<Button>(R.id.discoveryStartStopBtn)
        // The button reads "stop" while the scan runs and goes back to "start" when it ends. The
        // loop waits up to 20 seconds for that, idling so the posted UI updates run.
        btn.performClick()
        assertEquals(ctx.getString(R.string.discovery_stop), btn.text)
        val end = System.currentTimeMillis() + 20_000
        while (btn.text != ctx.getString(R.string.discovery_start) && System.currentTimeMillis() < end) {
            Thread.sleep(20); idle()
        }
        val list = act.findViewById<RecyclerView>(R.id.devicesList)
        // The list is measured and laid out by hand so the RecyclerView creates its row views for
        // reading.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { i ->
            listOf(R.id.deviceIpText, R.id.deviceMacText, R.id.deviceVendorText)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
        // The second MAC gets JSON without "company" and the third gets a 404, so both show N/A.
        assertEquals(listOf(
            listOf("IP address: 127.0.0.1", "MAC address: aa:00:00:00:00:01", "Vendor: Acme Corp"),
            listOf("IP address: 127.0.0.2", "MAC address: aa:00:00:00:00:02", "Vendor: N/A"),
            listOf("IP address: 127.0.0.3", "MAC address: aa:00:00:00:00:03", "Vendor: N/A")), rows.take(3))
        assertEquals(View.GONE, act.findViewById<View>(R.id.discoveryProgressBar).visibility)
    }

    /** Without Wi-Fi the info text shows; stop during the scan (held on an ARP pipe) lists no devices. */
    @Test
    fun noWifiAndStop() {
        // Lookups are pointed at a port the test does not serve.
        MacVendorLookUp.lookUpAddress = "http://127.0.0.1:1/"
        val fifo = File(ctx.cacheDir, "arp")
        // A named pipe blocks the scan's read until something writes to it, so the scan is still
        // running when stop is pressed. mkfifo needs a Unix host.
        ProcessBuilder("mkfifo", fifo.path).start().waitFor()
        FragmentDiscovery.arpTablePath = fifo.path
        val act = openTab()
        val btn = act.findViewById<Button>(R.id.discoveryStartStopBtn)
        val info = act.findViewById<TextView>(R.id.discoveryInfoText)
        btn.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        assertEquals(ctx.getString(R.string.noWifiText), info.text.toString())
        assertEquals(ctx.getString(R.string.discovery_start), btn.text)

        setWifi()
        btn.performClick()
        assertEquals(View.GONE, info.visibility)
        // The second press stops the scan while its read is still blocked on the pipe.
        btn.performClick()
        assertEquals(ctx.getString(R.string.discovery_start), btn.text)
        assertEquals(View.GONE, act.findViewById<View>(R.id.discoveryProgressBar).visibility)
        // Writing to the pipe releases the blocked read. runCatching keeps a failed write from
        // throwing inside the thread.
        val writer = thread { runCatching { fifo.writeText("IP address\n127.0.0.1 0x1 0x2 aa:00:00:00:00:01 * wlan0\n") } }
        Thread.sleep(1500); idle()
        // Lines that arrive after stop add no devices.
        assertEquals(0, act.findViewById<RecyclerView>(R.id.devicesList).adapter!!.itemCount)
        assertTrue(info.visibility == View.GONE)
        // Opening the pipe for reading and writing and then closing it lets the writer's open
        // finish even if no reader is left, so join() cannot hang.
        RandomAccessFile(fifo, "rw").close()
        writer.join()
    }
}
