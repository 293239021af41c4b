/*
 * Checks the settings screen's switches and items. The theme test keeps a second, paused activity
 * alongside the settings controller to show that a theme change reaches screens in the background
 * once they resume. The other test walks the data-sharing consent dialog, the version line and the
 * intents each item starts. Colours are compared by resolving the primary_text_color theme
 * attribute against the dark palette's colour.
 */
package com.gmail.router.admin.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.HelpMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The resolved dark text colour; any activity whose theme attribute yields it is taken to be
     * running the dark theme.
     */
    private val dark = ctx.getColor(R.color.dark_primary_text)

    /** The dark theme switch stores it and recreates with the dark theme; a paused screen follows on resume. */
    @Test
    fun darkThemeSwitchRecreatesWithTheOtherTheme() {
        // Paused before the switch flips, so it misses the change until it resumes.
        val other = Robolectric.buildActivity(GatewayListActivity::class.java).setup().pause()
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val before = controller.get()
        assertTrue(HelpMethods.getColorFromAttrs(before, R.attr.primary_text_color) != dark)
        before.findViewById<android.view.View>(R.id.nightModeLayout)
            .findViewById<SwitchCompat>(R.id.switchCompat).performClick()
        assertTrue(MySharedPrefHelper(ctx).isDarkTheme())
        // Recreation is posted to the main looper, so the controller hands back a new instance
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        val after = controller.get()
        assertNotSame(before, after)
        assertEquals(dark, HelpMethods.getColorFromAttrs(after, R.attr.primary_text_color))
        assertTrue(after.findViewById<android.view.View>(R.id.nightModeLayout)
            .findViewById<SwitchCompat>(R.id.switchCompat).isChecked)

        val paused = other.get()
        // Resuming the paused screen is expected to recreate it as well, giving it the dark
        // colour.
        other.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(paused, other.get())
        assertEquals(dark, HelpMethods.getColorFromAttrs(other.get(), R.attr.primary_text_color))
    }

    /** Data-sharing switch on asks (decline keeps false, accept stores true), off stores false; version shown; items open their screens and intents. */
    @Test
    fun dataSwitchVersionAndItems() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Looked up through the controller on each call, so the view always comes from the current
        // activity.
        val data = { controller.get().findViewById<android.view.View>(R.id.dataSwitchLayout)
            .findViewById<SwitchCompat>(R.id.switchCompat) }
        // Clicking the switch on opens the consent dialog; the given button answers it, and idling
        // lets the result apply.
        val answer = { button: Int ->
            data().performClick()
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        answer(R.id.negativeBtn)
        assertFalse(MySharedPrefHelper(ctx).isUserAcceptsDataShare_codeKey())
        assertFalse(data().isChecked)
        answer(R.id.positiveBtn)
        assertTrue(MySharedPrefHelper(ctx).isUserAcceptsDataShare_codeKey())
        assertTrue(data().isChecked)
        // Switching off stores false directly, with no dialog to answer.
        data().performClick()
        assertFalse(MySharedPrefHelper(ctx).isUserAcceptsDataShare_codeKey())
        val activity = controller.get()
        val item = { id: Int -> activity.findViewById<android.view.View>(id) }
        assertEquals("10.16", item(R.id.versionLayout).findViewById<TextView>(R.id.subTitle).text)

        val started = shadowOf(activity)
        // Each tap is paired with the next queued started intent, so every item must start one
        // intent or the following checks read the wrong one.
        val open = { id: Int -> item(id).performClick(); started.nextStartedActivity }
        assertEquals(GatewayListActivity::class.java.name, open(R.id.savedGatewaysLayout).component!!.className)
        assertEquals(SSLAcceptanceActivity::class.java.name, open(R.id.savedSSLSLayout).component!!.className)
        assertEquals(ContactDevActivity::class.java.name, open(R.id.contactUsLayout).component!!.className)
        val appSettings = open(R.id.appPermissionLayout)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        assertEquals(Uri.parse("package:" + ctx.packageName), appSettings.data)
        assertEquals(Intent.ACTION_VIEW, open(R.id.privacyPolicyLayout).action)
    }
}
