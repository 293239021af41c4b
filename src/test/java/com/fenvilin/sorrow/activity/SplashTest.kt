/*
 * Drives the Splash activity under Robolectric through its privacy dialog, permission requests, ad
 * loading and close paths, and checks each step against the ad events that AdEventReporter
 * records. reset() rebuilds a known start for every test: the privacy manager is released, the SDK
 * initializer instance is reset, no events are recorded and the three static slot ids are blanked.
 * Tests that need consent already given call consent() before the activity is built, because
 * Splash reads the saved agreement and the granted permissions as it starts. The main looper only
 * runs posted work when a test idles it, so each action is followed by an idle before its effects
 * are checked.
 */
package com.fenvilin.sorrow.activity

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fenvilin.edifier.utils.AdEventReporter
import com.fenvilin.edifier.utils.PreferenceUtil
import com.fenvilin.edifier.utils.PrivacyManager
import com.fenvilin.sorrow.SdkInitializer
import com.gmail.router.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Each event is flattened to "event channel type", for example "loaded gdt splash", so a test
     * can compare whole ordered lists of strings; as a getter it reads the live list again on
     * every use.
     */
    private val events get() = AdEventReporter.getInstance().events.map { "${it.event} ${it.channel} ${it.type}" }

    @Before
    fun reset() {
        // Everything cleared here is static and outlives a test in the same process. Creation
        // fills the GDT id, and an empty id yields a no-ad answer (see
        // noGdtAdRetriesWithByteDance), so blanking the ids keeps one test's values from leaking
        // into the next.
        PrivacyManager.release()
        SdkInitializer.resetInstance()
        AdEventReporter.getInstance().events.clear()
        Splash.mGdtSplashId = ""
        Splash.mByteDanceSplashId = ""
        Splash.mByteDanceMovieId = ""
    }

    /**
     * Stores the agreement under "agree_privacy" and grants both runtime permissions, so Splash
     * shows no privacy dialog and asks for nothing before it loads an ad.
     */
    private fun consent() {
        PreferenceUtil.saveRecord(app, "agree_privacy", true)
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Calls the activity's dispatchRequestPermissionsResult by reflection, with an Intent that
     * carries one permission name and one result in the extras the platform reads. This routes the
     * answer to the request with the given code. The answer alone changes no grant state;
     * grantPermissions has to be called separately.
     */
    private fun answer(s: Splash, code: Int, permission: String, result: Int) =
        ReflectionHelpers.callInstanceMethod<Unit>(s, "dispatchRequestPermissionsResult", from(Int::class.java, code),
            from(Intent::class.java, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))))

    /**
     * Sends only an ACTION_DOWN, with no matching ACTION_UP, so the skip checks test how the
     * activity reacts to a press, not to a full tap.
     */
    private fun touch(s: Splash, x: Int, y: Int) =
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))

    /**
     * Searches depth first for the first TextView whose text equals the given text exactly. It
     * returns null when nothing matches, and the tests turn that null into a failure with !!.
     */
    private fun View.find(text: String): View? = if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /** Without consent only the privacy dialog shows; "agree" asks phone state (100), then storage (200), then the GDT splash loads; leaving and coming back closes it. */
    @Test
    fun privacyThenPermissionsThenAd() {
        val c = Robolectric.buildActivity(Splash::class.java).setup()
        val s = c.get()
        looper.idle()
        // The latest alert dialog is identified as the privacy dialog by its title.
        val privacy = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.fenvilin_privacy_title), shadowOf(privacy).title)
        assertTrue(events.isEmpty())
        assertNull(shadowOf(s).lastRequestedPermission)
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertTrue(PrivacyManager.getAgreePrivacyStatus(app))
        // After the agreement, a notice dialog stays open while the phone state request (code 100)
        // is pending. It is dismissed once that answer arrives.
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(notice.isShowing)
        assertEquals(100, shadowOf(s).lastRequestedPermission.requestCode)
        // The permission is granted in the shadow first, so Splash sees phone state as granted
        // when it handles answer code 100.
        shadowOf(app).grantPermissions(READ_PHONE_STATE)
        answer(s, 100, READ_PHONE_STATE, PERMISSION_GRANTED)
        assertFalse(notice.isShowing)
        assertEquals(200, shadowOf(s).lastRequestedPermission.requestCode)
        assertTrue(events.isEmpty())
        // A denied storage permission does not stop the flow: the GDT splash still loads and
        // shows.
        answer(s, 200, WRITE_EXTERNAL_STORAGE, PERMISSION_DENIED)
        looper.idle()
        assertEquals(listOf("loaded gdt splash", "show gdt splash"), events)
        // Pausing and then resuming after the ad has shown finishes the splash.
        c.pause().resume()
        looper.idle()
        assertTrue(s.isFinishing)
    }

    /** "Disagree" closes the splash without an ad. */
    @Test
    fun disagreeCloses() {
        val s = Robolectric.buildActivity(Splash::class.java).setup().get()
        looper.idle()
        // The negative button is the disagree choice of the privacy dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        looper.idle()
        assertTrue(s.isFinishing)
        assertTrue(events.isEmpty())
    }

    /** With consent and ids the GDT splash shows and ticks; a first press at the top right reports a skip; the skip view closes it. */
    @Test
    fun gdtSplashShowsAndClosesOnSkip() {
        consent()
        val s = Robolectric.buildActivity(Splash::class.java).setup().get()
        looper.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("loaded gdt splash", "show gdt splash"), events)
        // While the ad shows, the splash image is hidden and the skip view starts its countdown at
        // 5.
        assertEquals(View.INVISIBLE, s.splashImage.visibility)
        assertEquals("跳过 5", s.skipView.text.toString())
        // The pixel at (width - 1, 1) is the top-right corner, which counts as the skip area for
        // the GDT splash.
        touch(s, app.resources.displayMetrics.widthPixels - 1, 1)
        assertEquals("skip gdt splash", events.last())
        s.skipView.performClick()
        looper.idle()
        assertTrue(s.isFinishing)
    }

    /** An empty GDT slot answers no ad and the retry shows a ByteDance splash that closes when its time is over; only a first press in the skip area counts. */
    @Test
    fun noGdtAdRetriesWithByteDance() {
        consent()
        // The activity is built in steps so the GDT id can be blanked after create has filled it
        // but before start loads the ad.
        val c = Robolectric.buildActivity(Splash::class.java).create()
        looper.idle()
        Splash.mGdtSplashId = ""
        val s = c.start().resume().visible().get()
        looper.idle()
        assertEquals(listOf("no_ad gdt splash", "loaded bytedance splash", "show bytedance splash"), events)
        assertTrue(s.window.decorView.find("Skip")!!.isShown)
        // The first press lands at the bottom right, outside the skip area. Only a first press
        // counts, so the top-right press that follows reports no skip either.
        touch(s, app.resources.displayMetrics.widthPixels - 1, app.resources.displayMetrics.heightPixels - 1)
        touch(s, app.resources.displayMetrics.widthPixels - 1, 1)
        assertFalse(events.contains("skip bytedance splash"))
        // Advancing the looper clock by five seconds runs out the fallback splash's timer, and the
        // splash then closes.
        looper.idleFor(Duration.ofSeconds(5))
        assertTrue(s.isFinishing)
    }

    /** splash03 skips the privacy check and shows the ByteDance video; a click on it closes the splash. */
    @Test
    fun splash03ShowsByteDanceVideo() {
        // The splash03 extra bypasses the privacy check, so no preferences or permissions are set
        // up here.
        val s = Robolectric.buildActivity(Splash::class.java,
            Intent(app, Splash::class.java).putExtra("splash03", true)).setup().get()
        looper.idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The video reports "loaded" twice before it shows, and the list fixes that count.
        assertEquals(listOf("loaded bytedance video", "loaded bytedance video", "show bytedance video"), events)
        // The video is shown in a dialog window, and its "Ad" view takes the click.
        ShadowDialog.getLatestDialog().window!!.decorView.find("Ad")!!.performClick()
        looper.idle()
        assertEquals("click bytedance video", events.last())
        assertTrue(s.isFinishing)
    }
}
