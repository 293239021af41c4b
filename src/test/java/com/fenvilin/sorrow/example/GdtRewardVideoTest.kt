/*
 * Drives the GdtRewardVideo example screen through its buttons under Robolectric and reads the
 * results from toasts, the latest dialog and the requested orientation. start() builds and shows
 * the activity and then idles the main looper. click() idles after every press, so each assertion
 * sees what the press posted.
 */
package com.fenvilin.sorrow.example

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.gmail.router.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GdtRewardVideoTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun start(): GdtRewardVideo =
        Robolectric.buildActivity(GdtRewardVideo::class.java).setup().get().also { looper.idle() }

    private fun GdtRewardVideo.click(id: Int) {
        findViewById<View>(id).performClick()
        looper.idle()
    }

    /** The spinner fills the position id; load asks for the id in the field; a loaded ad shows; the orientation button turns the screen. */
    @Test
    fun loadAndShow() {
        val a = start()
        val positionId = a.findViewById<EditText>(R.id.position_id)
        assertEquals(a.getString(R.string.ad_gdt_reward_video_portrait_id), positionId.text.toString())
        // An empty position id makes the load fail, and the failure toast carries error code 5004.
        positionId.setText("")
        a.click(R.id.load_ad_button)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("error code:5004"))
        positionId.setText(a.getString(R.string.ad_gdt_reward_video_portrait_id))
        a.click(R.id.load_ad_button)
        // Show succeeds directly after load because the idle in click() lets the load complete
        // first.
        a.click(R.id.show_ad_button)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        a.click(R.id.change_orientation_button)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
    }

    /** Show refuses before a load, an ad within a second of its 30-minute expiry, and a second show. */
    @Test
    fun showRefusals() {
        val a = start()
        a.click(R.id.show_ad_button)
        assertEquals("成功加载广告后再进行广告展示！", ShadowToast.getTextOfLatestToast())
        a.click(R.id.load_ad_button)
        // Advancing the clock to one second short of 30 minutes is already enough for show to
        // refuse, so the expiry check keeps a margin of at least one second.
        looper.idleFor(Duration.ofMinutes(30).minusSeconds(1))
        a.click(R.id.show_ad_button)
        assertEquals("激励视频广告已过期，请再次请求广告后进行广告展示！", ShadowToast.getTextOfLatestToast())
        // A refused show opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog())
        a.click(R.id.load_ad_button)
        // A fresh load resets the shown state, so the first show goes through and only the second
        // is refused.
        a.click(R.id.show_ad_button)
        a.click(R.id.show_ad_button)
        assertEquals("此条广告已经展示过，请再次请求广告后进行广告展示！", ShadowToast.getTextOfLatestToast())
    }
}
