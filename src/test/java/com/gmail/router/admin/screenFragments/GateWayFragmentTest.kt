/*
 * Drives GateWayFragment inside MainActivity through its gateway search in a WebView. The shadow
 * WebView records each loaded URL and exposes the fragment's WebViewClient. Tests therefore feed
 * it errors, finished pages, SSL errors and auth requests by hand. They read the outcome from the
 * last URL, the info text, the confirmation bar and the database. Each test starts offline with an
 * empty database, and waitFor idles the main looper between short sleeps because timers and
 * database work finish later.
 */
package com.gmail.router.admin.screenFragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkInfo
import android.net.RouteInfo
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.database.DBProvider
import com.gmail.router.admin.dialogs.SSLErrorDialog
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import com.gmail.router.admin.sslErrorHandling.MySSLError
import com.gmail.router.admin.tools.NetworkDataUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class GateWayFragmentTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity
    private lateinit var fragment: Fragment
    private lateinit var web: WebView
    /**
     * Read through the shadow on every access, so each use sees the latest load.
     */
    private val url get() = shadowOf(web).lastLoadedUrl
    private val client get() = shadowOf(web).webViewClient
    private val info get() = fragment.requireView().findViewById<TextView>(R.id.infoTextToUser).text.toString()
    private val confirm get() = fragment.requireView().findViewById<View>(R.id.gatewayConfirmLayout)

    @Before
    fun setUp() {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Runs on the IO dispatcher through io, so every test begins with no favourite gateway and
        // no stored SSL decision.
        io { DBProvider.getInstance(ctx).clearAllTables() }
    }

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits tries times 20 ms plus looper work: the default of 100 gives about 2 s, and 400 gives
     * about 8 s.
     */
    private fun waitFor(tries: Int = 100, cond: () -> Boolean) {
        repeat(tries) { idle(); if (cond()) return; Thread.sleep(20) }
        fail("condition not met")
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = activity.supportFragmentManager.fragments.first { it is GateWayFragment }
        web = fragment.requireView().findViewById(R.id.webView)
        // The fragment starts its search on its own; waiting for the first URL makes sure a load
        // has begun before the test feeds events.
        waitFor { url != null }
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    /** Each address is tried in order; no answer within 5 s or an error moves on; the end shows the "no gateway" text. */
    @Test
    fun addressesAreTriedInOrderUntilNoGatewayText() {
        start()
        val tried = mutableListOf(url)
        // Eight seconds of polling lets the 5 s wait on the first address run out.
        waitFor(400) { url != tried[0] }
        // The loop ends when an error brings no new load, which is when the list is exhausted. For
        // example, after the timeout tried holds one URL, the second URL is added and the info
        // must read try number 2.
        while (url != tried.last()) {
            tried += url
            assertEquals(ctx.getString(R.string.loading_try, tried.size.toString()), info)
            client.onReceivedError(web, -2, "unreachable", url)
            idle()
        }
        // Because of distinct(), an address listed twice is tried only once.
        assertEquals(NetworkDataUtils.allTheAddresses(ctx).distinct(), tried)
        assertTrue(info.startsWith(ctx.getString(R.string.no_gateway_title)))
        assertEquals(View.GONE, web.visibility)
    }

    /** An address that fails at once still gets its own 5 s: the failed one's timer does not skip it. */
    @Test
    fun failedAddressLeavesTheNextItsWholeWait() {
        start()
        // 3 s pass, the first address fails, then 3 more pass, 6 s after start. A timer left from
        // the first address would have fired at 5 s and moved past the second, which has had only
        // 3 s.
        Thread.sleep(3000)
        client.onReceivedError(web, -2, "unreachable", url)
        idle()
        val second = url
        Thread.sleep(3000)
        idle()
        assertEquals(second, url)
    }

    /** On Wi-Fi the system's IPv4 default gateway is tried first, even when an IPv6 default route comes after it. */
    @Test
    fun systemGatewayIsTheIPv4DefaultRoute() {
        val cm = ctx.getSystemService(ConnectivityManager::class.java)
        // A connected Wi-Fi network with an IPv4 default route first and an IPv6 one after it;
        // each RouteInfo built from a gateway address alone is a default route.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val routes = LinkProperties().apply {
            addRoute(RouteInfo(InetAddress.getByName("192.168.0.1")))
            addRoute(RouteInfo(InetAddress.getByName("fe80::1")))
        }
        shadowOf(cm).setLinkProperties(cm.activeNetwork, routes)
        assertEquals("http://192.168.0.1/", NetworkDataUtils.allTheAddresses(ctx)[0])
    }

    /** A finished gateway page asks for confirmation: refusing moves on, confirming saves the favourite; a reload stuck on its page searches again, favourite first and only announced. */
    @Test
    fun confirmedGatewayBecomesAnnouncedFavourite() {
        start()
        // The first address fails, so the page that finishes belongs to the second.
        client.onReceivedError(web, -2, "", url)
        idle()
        client.onPageFinished(web, url)
        idle()
        assertEquals(View.VISIBLE, confirm.visibility)
        val refused = url
        click(confirm, R.id.negBtn)
        assertEquals(View.GONE, confirm.visibility)
        val chosen = url!!
        assertTrue(chosen != refused)
        client.onPageFinished(web, chosen)
        idle()
        assertEquals(View.VISIBLE, web.visibility)
        click(confirm, R.id.posBtn)
        assertEquals(View.GONE, confirm.visibility)
        // The favourite is written in the background, so the test polls the database for the
        // chosen URL.
        waitFor { io { GatewaysDBAccess(ctx).getFavoriteGateway()?.url } == chosen }

        shadowOf(activity).clickMenuItem(R.id.refresh_btn_favorite)
        idle()
        // The reload gets no finished-page event here, so the 8 s wait covers the fragment giving
        // up on it and starting the search again, which must open the favourite first.
        assertEquals(1, shadowOf(web).reloadInvocations)
        waitFor(400) { info == ctx.getString(R.string.opening_the_saved_default_router) }
        assertEquals(chosen, url)
        client.onPageFinished(web, chosen)
        idle()
        assertEquals(ctx.getString(R.string.opened_the_default_router), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, confirm.visibility)
    }

    private fun sslError(url: String): SslErrorHandler {
        // callConstructor builds an SslErrorHandler for the shadow to record proceed and cancel
        // on; the certificate only fills the SslError.
        val handler = ReflectionHelpers.callConstructor(SslErrorHandler::class.java)
        val cert = SslCertificate("router", "router", "", "")
        client.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, cert, url))
        return handler
    }

    private fun decision(isAgree: Boolean, url: String) =
        MySSLError(0, isAgree, url, SslError.SSL_UNTRUSTED, 0L, null, null, null, null, null, null, null, null)

    /**
     * Null until the SSL dialog fragment has been added under its tag.
     */
    private fun sslDialog() =
        fragment.childFragmentManager.findFragmentByTag(SSLErrorDialog.DIALOG_TAG) as DialogFragment?

    /** Stored decisions proceed or cancel silently; an unknown error asks, and the checkbox stores the answer. */
    @Test
    fun sslErrorsFollowStoredDecisionOrAsk() {
        start()
        val dao = DBProvider.getInstance(ctx).getSSLDao()
        io { dao.saveError(arrayOf(decision(true, "https://a/"), decision(false, "https://b/"))) }

        val agreed = sslError("https://a/")
        waitFor { shadowOf(agreed).wasProceedCalled() }
        assertNull(sslDialog())
        val refused = sslError("https://b/")
        waitFor { shadowOf(refused).wasCancelCalled() }
        assertNull(sslDialog())
        assertTrue(info, info.contains("https://b/") && info.endsWith(ctx.getString(R.string.ssl_refusal_by_user_msg_4)))

        for ((link, agree) in listOf("https://c/" to true, "https://d/" to false)) {
            val handler = sslError(link)
            waitFor { sslDialog() != null }
            val dialog = sslDialog()!!.requireDialog()
            // Checking the box asks for the answer to be stored for this URL.
            dialog.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            dialog.findViewById<View>(if (agree) R.id.posBtn else R.id.negBtn).performClick()
            // The answer is stored off the main thread, so this polls up to 50 times 20 ms for the
            // row before checking it.
            repeat(50) { if (io { dao.getErrorBy(link) } == null) Thread.sleep(20) }
            idle()
            assertEquals(agree, io { dao.getErrorBy(link) }?.isAgree)
            assertEquals(agree, shadowOf(handler).wasProceedCalled())
            assertEquals(!agree, shadowOf(handler).wasCancelCalled())
        }
        // A refusal answered in the dialog ends with ssl_refusal_by_user_msg_44, not the _4 text
        // of a stored refusal.
        assertTrue(info, info.contains("https://d/") && info.endsWith(ctx.getString(R.string.ssl_refusal_by_user_msg_44)))
    }

    /** Cancelling the HTTP sign-in dialog shows its text instead of the page. */
    @Test
    fun cancelledHttpAuthShowsItsText() {
        start()
        // The handler is built by reflection, as for SSL errors, and cancelling the dialog must
        // leave only the cancellation text.
        client.onReceivedHttpAuthRequest(web, ReflectionHelpers.callConstructor(HttpAuthHandler::class.java), "router", "admin")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(ctx.getString(R.string.http_auth_cancelled_by_user), info)
        assertEquals(View.GONE, web.visibility)
    }

    /** A swipe the page scrolled with keeps the pager still, the next one hands it the swipe; leaving the tab gives it back too. */
    @Test
    fun swipeHandOffToPager() {
        start()
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        val touch = shadowOf(web).onTouchListener
        fun swipe() {
            val t = SystemClock.uptimeMillis()
            // Down at x 10 and up at x 300: a 290-pixel horizontal swipe.
            touch.onTouch(web, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            touch.onTouch(web, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300f, 10f, 0))
            idle()
        }
        web.scrollTo(50, 0)
        swipe()
        assertFalse(pager.isUserInputEnabled)
        swipe()
        assertTrue(pager.isUserInputEnabled)
        // Scrolling back to 0 and swiping again locks the pager once more, so the hand-off pair
        // starts over.
        web.scrollTo(0, 0)
        swipe()
        assertFalse(pager.isUserInputEnabled)
        pager.currentItem = 3
        idle()
        assertTrue(pager.isUserInputEnabled)
    }
}
