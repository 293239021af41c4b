package com.google.android.datatransport.runtime

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class TransportComponentTest {

    /** The component gives one runtime and one store; close() closes the store's database; null context refused. */
    @Test
    fun componentBuildsRuntimeAndClosesStore() {
        val c = DaggerTransportRuntimeComponent.builder()
            .setApplicationContext(ApplicationProvider.getApplicationContext()).build()
        assertSame(c.transportRuntime, c.transportRuntime)
        val store = c.eventStore as SQLiteEventStore
        assertSame(store, c.eventStore)
        val tc = TransportContext.builder().setBackendName("b").build()
        store.recordNextCallTime(tc, 7)
        assertEquals(7, store.getNextCallTime(tc))
        val db = SQLiteEventStore::class.java.getDeclaredMethod("getDb")
            .apply { isAccessible = true }.invoke(store) as SQLiteDatabase
        // The runtime reads its stored contexts on the component's single-thread executor; a read still
        // running holds the database open, so close() is checked once that queue has drained.
        val executor = DaggerTransportRuntimeComponent::class.java.getDeclaredField("executorProvider")
            .apply { isAccessible = true }.get(c) as Provider<*>
        val drained = CountDownLatch(1)
        (executor.get() as Executor).execute { drained.countDown() }
        assertTrue(drained.await(5, TimeUnit.SECONDS))
        c.close()
        assertFalse(db.isOpen)
        assertThrows(NullPointerException::class.java) {
            DaggerTransportRuntimeComponent.builder().setApplicationContext(null)
        }
    }
}
