/*
 * Exercises the two saved-item screens, saved gateways and stored SSL decisions, against the
 * database from DBProvider, which is emptied before each test. Rows are seeded through the
 * data-access classes on the IO dispatcher, and a fresh activity is built to read them. waitFor
 * pumps the main looper until the asynchronous load shows. The shared deleteAll then removes rows
 * from the top and checks that the adapter, the database and the empty-state text agree.
 */
package com.gmail.router.admin.activities

import android.app.Activity
import android.content.Context
import android.net.http.SslError
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.R
import com.gmail.router.admin.database.DBProvider
import com.gmail.router.admin.gatewaysSaving.GateWay
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import com.gmail.router.admin.sslErrorHandling.MySSLError
import com.gmail.router.admin.sslErrorHandling.SSLDBAccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedListsTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val db = DBProvider.getInstance(ctx)

    /**
     * Runs on Dispatchers.IO because clearing tables is a blocking database call, and a clean
     * start keeps the empty-screen checks and the row counts exact.
     */
    @Before
    fun clear() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    /**
     * Polls up to 200 times, idling the main looper before each check and sleeping 10 ms after a
     * miss, so a condition gets roughly two seconds plus looper work before the test fails.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun rows(activity: Activity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Measuring and laying out the list by hand at 1000 by 2000 pixels makes it create child
        // views for the bound rows, which the getChildAt calls need; each call repeats this so
        // views of removed rows are not read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list
    }

    /** Deletes the shown rows one by one: each leaves the list and the database, the last one brings the empty text. */
    private fun deleteAll(activity: Activity, deleteId: Int, left: suspend () -> Int) {
        val noItems = activity.findViewById<TextView>(R.id.noItemsText)
        while (rows(activity).adapter!!.itemCount > 0) {
            val count = rows(activity).adapter!!.itemCount
            // The adapter count must drop at once on the click, while the database delete may
            // finish later, hence the poll on left().
            rows(activity).getChildAt(0).findViewById<View>(deleteId).performClick()
            assertEquals(count - 1, rows(activity).adapter!!.itemCount)
            waitFor { runBlocking(Dispatchers.IO) { left() } == count - 1 }
        }
        assertEquals(View.VISIBLE, noItems.visibility)
        assertEquals(View.GONE, rows(activity).visibility)
        assertEquals(ctx.getString(R.string.no_histry_items_text), noItems.text)
    }

    /** Saved gateways: empty text when none; listed with the default marked; deleted. */
    @Test
    fun gatewayList() {
        val empty = Robolectric.buildActivity(GatewayListActivity::class.java).setup().get()
        waitFor { empty.findViewById<View>(R.id.noItemsText).visibility == View.VISIBLE }

        val access = GatewaysDBAccess(ctx)
        runBlocking(Dispatchers.IO) {
            access.saveFavoriteGateway(GateWay("http://192.168.0.1", 0))
            access.saveFavoriteGateway(GateWay("http://10.0.0.1", 0))
        }
        val activity = Robolectric.buildActivity(GatewayListActivity::class.java).setup().get()
        waitFor { rows(activity).adapter?.itemCount == 2 }
        // Rows are keyed by URL, so the check does not depend on the order the list shows them in.
        val texts = (0..1).map { rows(activity).getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.savedGatewayUrl).text.toString() to
                it.findViewById<TextView>(R.id.savedGatewayDetails).text.toString()
        }
        assertTrue(texts["http://10.0.0.1"]!!.endsWith("default"))
        assertTrue(!texts["http://192.168.0.1"]!!.endsWith("default"))
        deleteAll(activity, R.id.deleteSavedGateway) { access.getAllSavedGateways().size }
    }

    /** Stored SSL decisions: empty text when none; listed with answer and error; deleted. */
    @Test
    fun sslDecisionList() {
        val empty = Robolectric.buildActivity(SSLAcceptanceActivity::class.java).setup().get()
        waitFor { empty.findViewById<View>(R.id.noItemsText).visibility == View.VISIBLE }

        val decision = MySSLError(0, true, "https://192.168.1.1", SslError.SSL_UNTRUSTED, 0,
            null, null, null, null, null, null, null, null)
        runBlocking(Dispatchers.IO) {
            // The copy keeps every field but flips the answer and the URL, giving one accepted and
            // one refused decision.
            db.getSSLDao().saveError(arrayOf(decision, decision.copy(isAgree = false, url = "https://10.0.0.1")))
        }
        val activity = Robolectric.buildActivity(SSLAcceptanceActivity::class.java).setup().get()
        waitFor { rows(activity).adapter?.itemCount == 2 }
        val first = rows(activity).getChildAt(0)
        assertEquals("https://192.168.1.1", first.findViewById<TextView>(R.id.sslDecisionUrl).text)
        assertTrue(first.findViewById<TextView>(R.id.sslDecisionDetails).text
            .startsWith(ctx.getString(R.string.ssl_decision_accepted) + " - SSL_UNTRUSTED - "))
        deleteAll(activity, R.id.deleteSslDecision) { SSLDBAccess(ctx).getSavedList().size }
    }
}
