/*
 * Runs the speed-test tab of MainActivity, opened with opening-fragment extra 3, against loopback
 * sockets by pointing SpeedTestsLinks.baseAddress at a local HttpServer or a bare ServerSocket.
 * openTab starts the tab with no network and then reports Wi-Fi. serve installs the HTTP server.
 * waitFor polls for up to 20 seconds while draining the main looper, so results posted from
 * background work get seen. tearDown stops the server, restores the saved base address and clears
 * every database table, so each test starts with an empty history. Customizer is also checked
 * directly at its unit and gauge-scale boundaries.
 */
package com.gmail.router.admin.speedTestTools

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.activities.SpeedTestHistoryListActivity
import com.gmail.router.admin.database.DBProvider
import com.gmail.router.admin.screenFragments.SpeedTestFragmentKT
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.speedTestTools.calcTools.Customizer
import com.sun.net.httpserver.HttpServer
import de.nitri.gauge.Gauge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeedTestTabTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val cm = ctx.getSystemService(ConnectivityManager::class.java)
    private var server: HttpServer? = null
    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put it
     * back.
     */
    private val base = SpeedTestsLinks.baseAddress

    @After
    fun tearDown() {
        server?.stop(0)
        SpeedTestsLinks.baseAddress = base
        // Run on Dispatchers.IO because Room's clearAllTables rejects calls from the main thread,
        // and in Robolectric that is the test thread.
        runBlocking(Dispatchers.IO) { DBProvider.getInstance(ctx).clearAllTables() }
    }

    /**
     * Polls cond every 20 ms and drains the main looper each time so that main-thread posts from
     * background work run. The final assertTrue fails the test if cond is still false after 20
     * seconds.
     */
    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(cond())
    }

    private fun openTab() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 3)).also {
        // The network stays absent through setup and the first drain, and Wi-Fi is reported only
        // afterwards; a run started later by a click therefore sees Wi-Fi, as the saved
        // networkName checks.
        shadowOf(cm).setActiveNetworkInfo(null)
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        it.setup()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }.get()

    /** Points the test links at a loopback server that answers each path with 300 KB after onRequest(path). */
    private fun serve(onRequest: (String) -> Unit) {
        // Port 0 lets the system pick a free port, which is read back from server.address to build
        // the base address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The context "/" matches every path, so each requested file name reaches onRequest
            // before the reply.
            createContext("/") { ex ->
                onRequest(ex.requestURI.path)
                // Every reply is 300,000 zero bytes with a declared length, whatever file name was
                // asked for.
                val body = ByteArray(300_000)
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        SpeedTestsLinks.baseAddress = "http://127.0.0.1:${server!!.address.port}/"
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Medium test against a loopback server: texts, gauge, saved row, history delete, restore on recreate. */
    @Test
    fun fullRunSavesAndShowsResult() {
        val paths = mutableListOf<String>()
        serve { synchronized(paths) { paths.add(it) } }
        val act = openTab()
        act.findViewById<SeekBar>(R.id.testLengthSeekBar).progress = 50
        val btn = act.findViewById<Button>(R.id.startTestBtn)
        btn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A non-empty duration text marks the end of the run.
        waitFor { text(act, R.id.durationText).isNotEmpty() }
        // Test length 50 makes the client fetch /10MB.zip twice, and each fetch receives only the
        // 300 KB body.
        assertEquals(listOf("/10MB.zip", "/10MB.zip"), paths)
        assertEquals(ctx.getString(R.string.start_test_btn_text), btn.text.toString())
        val bandwidth = text(act, R.id.bandwidthText)
        assertTrue(bandwidth.endsWith("bps"))
        assertTrue(text(act, R.id.downloadSpeedText).endsWith("B/s"))
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.durationText).visibility)
        val gauge = act.findViewById<Gauge>(R.id.gaugeView).value
        assertTrue(gauge > 0f)

        val db = STResultsDBAccess(ctx)
        // The result row may be stored after the texts appear, so the database is polled rather
        // than read once.
        waitFor { runBlocking { db.getSavedResults() }.isNotEmpty() }
        val saved = runBlocking { db.getSavedResults() }.single()
        assertEquals(50, saved.testLengthAsInt)
        assertEquals(bandwidth, saved.bandwidth)
        assertEquals(ctx.getString(R.string.network_type_wifi), saved.networkName)

        // A second activity built from the same intent must show the last bandwidth, gauge value
        // within 0.01 and seek bar at 50, restored from data kept outside the first activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, act.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(bandwidth, text(main, R.id.bandwidthText))
        assertEquals(gauge, main.findViewById<Gauge>(R.id.gaugeView).value, 0.01f)
        assertEquals(50, main.findViewById<SeekBar>(R.id.testLengthSeekBar).progress)

        act.findViewById<Button>(R.id.showHistoryBtn).performClick()
        val started = shadowOf(act).nextStartedActivity
        // Robolectric records the started intent instead of launching it, so the history activity
        // is built by hand from that intent.
        val hist = Robolectric.buildActivity(SpeedTestHistoryListActivity::class.java, started).setup().get()
        val list = hist.findViewById<RecyclerView>(R.id.list)
        waitFor { list.adapter != null }
        // Layout creates the single row view that the next lookups find.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(bandwidth, text(hist, R.id.bandwidthSpeedAndVariation))
        // Deleting the only row must show the empty-list text at once and later remove the row
        // from the database.
        hist.findViewById<View>(R.id.deleteTestPoint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, hist.findViewById<View>(R.id.noItemsText).visibility)
        assertEquals(ctx.getString(R.string.no_histry_items_text), text(hist, R.id.noItemsText))
        waitFor { runBlocking { db.getSavedResults() }.isEmpty() }
    }

    /** A test that ends while the tab has no view still saves its result. */
    @Test
    fun resultSavedWhenTheViewIsGone() {
        val release = CountDownLatch(1)
        // Each request blocks for up to 10 seconds until release, holding the run mid-download
        // while the tab is detached.
        serve { release.await(10, TimeUnit.SECONDS) }
        val act = openTab()
        val fm = act.supportFragmentManager
        val tab = fm.fragments.filterIsInstance<SpeedTestFragmentKT>().single()
        act.findViewById<Button>(R.id.startTestBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Detaching destroys the tab's view while the download waits; the countDown then lets the
        // run finish with no view present.
        fm.beginTransaction().detach(tab).commitNow()
        release.countDown()
        // A non-empty duration in shared preferences shows the run has finished.
        waitFor { MySharedPrefHelper(ctx).duration.isNotEmpty() }
        Thread.sleep(300)
        // The view is recreated before the saved row is polled from the database.
        fm.beginTransaction().attach(tab).commitNow()
        val db = STResultsDBAccess(ctx)
        waitFor { runBlocking { db.getSavedResults() }.isNotEmpty() }
    }

    /** No network: no-internet toast; stop mid-test: start button back, nothing reported; refusing server: "select other test length". */
    @Test
    fun failuresAndStop() {
        // Binds a free port and closes it at once, so that later connections to it are refused in
        // the last case.
        val port = ServerSocket(0).use { it.localPort }
        val act = openTab()
        val btn = act.findViewById<Button>(R.id.startTestBtn)
        shadowOf(cm).setActiveNetworkInfo(null)
        btn.performClick()
        // With no active network the click only shows the no-internet toast.
        assertEquals(ctx.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast())
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // This socket accepts the connection but never answers, so the run stays in progress and
        // the button shows the stop text.
        ServerSocket(0).use { silent ->
            SpeedTestsLinks.baseAddress = "http://127.0.0.1:${silent.localPort}/"
            btn.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // accept waits at most 10 seconds and then throws SocketTimeoutException, which fails
            // the test if the client never connects.
            silent.soTimeout = 10_000
            val conn = silent.accept()
            assertEquals(ctx.getString(R.string.discovery_stop), btn.text.toString())
            btn.performClick()
            waitFor { btn.text == ctx.getString(R.string.start_test_btn_text) }
            conn.close()
        }
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        // The latest toast is still the one from the first click and the duration stays invisible,
        // so the stopped run reported nothing.
        assertEquals(ctx.getString(R.string.no_internet_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, act.findViewById<View>(R.id.durationText).visibility)
        SpeedTestsLinks.baseAddress = "http://127.0.0.1:$port/"
        btn.performClick()
        // Against the closed port the connection is refused, and the tab answers with the
        // select-other-test-length toast.
        waitFor { ShadowToast.getTextOfLatestToast() == ctx.getString(R.string.please_select_other_test_length_txt) }
    }

    /** Unit, scale and texts across the Kbps/Mbps, gauge-step and KB/s/MB/s boundaries. */
    @Test
    fun customizerBoundaries() {
        // For a rate in bits per second, c collects the bandwidth text, the gauge maximum, the
        // major tick interval and the download text.
        fun c(bits: Long) = Customizer(ctx, BigDecimal(bits)).run {
            listOf(bandwidthSpeedText, gaugeMaxValue, majorNickInterval, downloadSpeedText)
        }
        assertEquals(listOf("0.00 Kbps", 10, 1, "0.00 KB/s"), c(0))
        assertEquals(listOf("10.00 Kbps", 10, 1, "1.25 KB/s"), c(10_000))
        // 10,000 bps stays on a gauge of 10, but 10,010 bps, just above, moves the maximum to 20
        // with step 2. In every case here the step is a tenth of the maximum.
        assertEquals(listOf("10.01 Kbps", 20, 2, "1.25 KB/s"), c(10_010))
        // 999,999 bps rounds to 1000.00 and still stays in Kbps with maximum 1000; the unit
        // switches at 1,000,000 bps, where the maximum drops back to 10.
        assertEquals(listOf("1000.00 Kbps", 1000, 100, "125.00 KB/s"), c(999_999))
        assertEquals(listOf("1.00 Mbps", 10, 1, "125.00 KB/s"), c(1_000_000))
        // The download text divides by 8 and steps by 1000. 8,000,000 bps is 1,000,000 B/s, shown
        // as 1.00 MB/s, while 1,000,000 bps gives 125,000 B/s, still 125.00 KB/s.
        assertEquals(listOf("8.00 Mbps", 10, 1, "1.00 MB/s"), c(8_000_000))
        assertEquals(listOf("50.00 Mbps", 50, 5, "6.25 MB/s"), c(50_000_000))
        // 50.40 Mbps passes 50, so the gauge maximum moves up to 100.
        assertEquals(listOf("50.40 Mbps", 100, 10, "6.30 MB/s"), c(50_400_000))
    }
}
