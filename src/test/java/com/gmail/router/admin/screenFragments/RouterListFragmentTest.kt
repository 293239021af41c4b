/*
 * Drives the routers tab of MainActivity under Robolectric and checks its list, its search filter
 * and its tap-to-copy rows in one test. The activity starts with opening-fragment extra 0, the
 * first-launch flag cleared and no active network. The row count is first compared with the
 * allRoutersData resource array and then narrowed by two queries. Taps on the last remaining row
 * are checked through the clipboard contents and the latest toast.
 */
package com.gmail.router.admin.screenFragments

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouterListFragmentTest {

    /** Routers tab: all routers listed, search by brand or model, tap copies user name / password. */
    @Test
    fun listsSearchesAndCopies() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        val intent = Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RouterListFragment>().single()
        // Sleeping between drains gives work posted from other threads time to reach the main
        // looper; 50 rounds of 20 ms wait about one second before anything is read.
        val idle = { for (i in 0 until 50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recView)
        assertEquals(ctx.resources.obtainTypedArray(R.array.allRoutersData).length(), list.adapter!!.itemCount)

        val search = fragment.requireView().findViewById<SearchView>(R.id.searchViewRec)
        search.setQuery("netGEAR", false); idle()
        // The query's case differs from the shown brand "Netgear", so matching 2 rows shows that
        // the filter ignores case.
        assertEquals(2, list.adapter!!.itemCount)
        search.setQuery("r7000", false); idle()
        assertEquals(1, list.adapter!!.itemCount)
        // RecyclerView creates its child rows only after measure and layout, and nothing runs them
        // here on its own; a 1000 by 2000 box is enough for the single remaining row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        assertEquals("Netgear", row.findViewById<TextView>(R.id.brand).text)

        val clipboard = ctx.getSystemService(ClipboardManager::class.java)
        row.findViewById<TextView>(R.id.defaultPassword).performClick()
        assertEquals("password", clipboard.primaryClip!!.getItemAt(0).text)
        // The toast repeats the copied text before the copiedToClipboard string.
        assertEquals("password : " + ctx.getString(R.string.copiedToClipboard), ShadowToast.getTextOfLatestToast())
        row.findViewById<TextView>(R.id.defaultUserName).performClick()
        assertEquals("admin", clipboard.primaryClip!!.getItemAt(0).text)

        search.setQuery("", false); idle()
        // An empty query brings back the full list; 14 is the same count that the first assertion
        // read from the resource array, written here as a fixed number.
        assertEquals(14, list.adapter!!.itemCount)
    }
}
