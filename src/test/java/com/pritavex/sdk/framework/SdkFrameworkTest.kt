/*
 * Checks the device-id table and the API-key handling of the SDK object returned by the factory,
 * under Robolectric. closeDb runs before and after each test. It closes whatever DatabaseProvider
 * holds in its static instance field and sets that field to null, so each test starts with no
 * database open.
 */
package com.pritavex.sdk.framework

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkFrameworkTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val sdk = TutelaSDKFactory.getTheSDK()
    private val none = DeviceIdProvider.getDefaultDeviceId()

    @Before @After
    fun closeDb() = DatabaseProvider::class.java.getDeclaredField("instance").run {
        isAccessible = true
        (get(null) as DatabaseProvider?)?.close()
        set(null, null)
    }

    /** Device id: defaults and false without a database, kept after init, refused when the read-back differs or the table is empty. */
    @Test
    fun deviceTable() {
        // Before initializeWithApiKey there is no database, so reads give the default id and
        // writes return false.
        assertEquals(none, DeviceTable.getDeviceId())
        assertFalse(sdk.setAaid("a1", ctx))
        assertFalse(DeviceTable.updateUploadTimestamp(5))
        sdk.initializeWithApiKey("key", ctx)
        assertEquals(none, DeviceTable.getDeviceId())
        assertTrue(sdk.setAaid("a1", ctx))
        assertEquals("a1", DeviceTable.getDeviceId())
        val db = DatabaseProvider.getDatabase()
        assertTrue(DeviceTable.updateUploadTimestamp(5))
        // Column T9 of row _id 1 holds the upload timestamp just written.
        db.rawQuery("SELECT T9 FROM Device WHERE _id=1", null).use { it.moveToFirst(); assertEquals(5, it.getLong(0)) }
        db.execSQL("INSERT INTO Device (_id, UID) VALUES (0, 'old')")
        assertFalse(DeviceTable.updateDeviceId("a2"))
        db.delete("Device", null, null)
        assertEquals(none, DeviceTable.getDeviceId())
        assertFalse(DeviceTable.updateDeviceId("a3"))
        // With the table emptied, the id update fails but the timestamp update still returns true.
        assertTrue(DeviceTable.updateUploadTimestamp(6))
    }

    /** A missing key is refused with its message; the config's referrer defaults to "thecrowd". */
    @Test
    fun missingKeyAndReferrer() {
        val e = assertThrows(TUException::class.java) { sdk.initializeWithApiKey("", ctx) }
        assertEquals("Missing API key. Please initialize with a valid API key.", e.exception)
        // TUException gives the same text through its exception property and its message.
        assertEquals(e.exception, e.message)
        assertEquals("thecrowd", TutelaSDKConfig.builder().build().referrer)
        assertEquals("r", TutelaSDKConfig.builder().referrer("r").build().referrer)
    }
}
