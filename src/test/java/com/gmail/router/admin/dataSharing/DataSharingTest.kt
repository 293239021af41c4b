/*
 * Checks the data-sharing consent dialog shown by MainActivity and whether the third-party SDK
 * starts. Each test sets the launch count, starts MainActivity offline and finds the dialog by its
 * positive button. SDK start-up is observed only through the sdk_framework.db file and the UID it
 * writes to the Device table.
 */
package com.gmail.router.admin.dataSharing

import android.Manifest
import android.app.Dialog
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.dataSharing.platforms.MyTutela
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.RemoteConfigSharedPrefs
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DataSharingTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val prefs = MySharedPrefHelper(ctx)
    private val dbFile = ctx.getDatabasePath("sdk_framework.db")

    /**
     * Closes the SDK's cached SQLiteOpenHelper through reflection and nulls the field before and
     * after each test, so no open helper carries over between tests.
     */
    @Before @After
    fun closeSdkDb() = Class.forName("com.pritavex.sdk.framework.DatabaseProvider")
        .getDeclaredField("instance").run {
            isAccessible = true
            (get(null) as SQLiteOpenHelper?)?.close()
            set(null, null)
        }

    private fun start(): MainActivity {
        prefs.setFirstLaunch(false)
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Resetting ShadowDialog drops dialogs from earlier starts, so dialog() sees only the
        // windows of this start.
        ShadowDialog.reset()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The last showing dialog that has a positiveBtn view, or null when none qualifies.
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<View>(R.id.positiveBtn) != null }

    /**
     * Null when the SDK never created its file; otherwise the UID of row 1 of Device, with the
     * file opened using flags 0, which means read-write.
     */
    private fun uid(): String? = if (!dbFile.exists()) null else
        SQLiteDatabase.openDatabase(dbFile.path, null, 0).use { db ->
            db.rawQuery("SELECT UID FROM Device WHERE _id=1", null).use { it.moveToFirst(); it.getString(0) }
        }

    /** Dialog only from the 4th launch; accepting asks for location; next start the SDK stores the id "NA". */
    @Test
    fun acceptAfterThreeLaunchesStartsSdk() {
        // With the count preset to 2, the first start() is expected to be the third launch and
        // show nothing, and the second start() the fourth launch, which asks.
        prefs.setLaunchesCount(2)
        start()
        assertNull(dialog())
        val a = start()
        dialog()!!.findViewById<View>(R.id.positiveBtn).performClick()
        assertTrue(prefs.isUserAcceptsDataShare_codeKey)
        assertEquals(99, shadowOf(a).lastRequestedPermission.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(a).lastRequestedPermission.requestedPermissions)
        assertTrue(RemoteConfigSharedPrefs(ctx).tutelaRemoteValueIsTrue())
        start()
        assertNull(dialog())
        var n = 0
        // The SDK writes in the background, so this waits up to 50 times 100 ms for the id.
        while (uid() != "NA" && n++ < 50) Thread.sleep(100)
        assertEquals("NA", uid())
    }

    /** Declining stores the answer without a permission request; no SDK without consent or with the remote flag off. */
    @Test
    fun declineOrFlagOffKeepsSdkOff() {
        prefs.setLaunchesCount(3)
        val a = start()
        dialog()!!.findViewById<View>(R.id.negativeBtn).performClick()
        assertNull(dialog())
        assertFalse(prefs.isUserAcceptsDataShare_codeKey)
        assertTrue(prefs.isDataShareShownBefore)
        assertNull(shadowOf(a).lastRequestedPermission)
        // With consent declined and the remote flag off, initialising with true must still leave
        // no SDK database file.
        RemoteConfigSharedPrefs(ctx).setTutelaRemoteValue(false)
        MyTutela.initInAppClass(ctx, true)
        assertFalse(dbFile.exists())
    }
}
