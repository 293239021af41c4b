/*
 * Checks the password generator dialog reached from the Wi-Fi tab of MainActivity. openDialog
 * starts the activity offline on that tab, taps the generator title and pulls the dialog out of
 * the tab's child fragment manager. The tests then drive its seek bar, prefix field and check
 * boxes. They read the result, the strength bar, the clipboard, the toast and
 * PasswordDialogPrefHelper.
 */
package com.gmail.router.admin.dialogs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.dialogs.PasswordDialog.PasswordDialog
import com.gmail.router.admin.screenFragments.WiFiFragment
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.PasswordDialogPrefHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PasswordDialogTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    private fun openDialog(): android.app.Dialog {
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        MySharedPrefHelper(ctx).setFirstLaunch(false)
        val intent = Intent(ctx, MainActivity::class.java)
            .putExtra(ctx.getString(R.string.intent_extra_default_opening_fragment), 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<WiFiFragment>().single()
        tab.binding.passwordGeneTitle.performClick()
        // The dialog fragment is committed asynchronously, so the looper must idle before the
        // dialog can be found.
        shadowOf(Looper.getMainLooper()).idle()
        return tab.childFragmentManager.fragments.filterIsInstance<PasswordDialog>().single().dialog!!
    }

    /** Opens with the saved settings, generates with them (prefix kept, strength band, no bonus for an absent case), copies on tap. */
    @Test
    fun generatesWithSavedSettingsAndCopies() {
        // The saved settings fix the length at 4 and the prefix at a1! before the dialog opens, so
        // the dialog must load them.
        PasswordDialogPrefHelper(ctx).saveAll(4, true, false, 0, 0, "a1!", "")
        val d = openDialog()
        assertEquals(4, d.findViewById<SeekBar>(R.id.passwordLengthSB).progress)
        assertEquals("a1!", d.findViewById<EditText>(R.id.startWithEditText).text.toString())
        d.findViewById<TextView>(R.id.generateBtn).performClick()
        val password = d.findViewById<TextView>(R.id.finalPassword).text.toString()
        // A length of 4 less the 3-character prefix leaves one generated character, and the regex
        // requires it to be an uppercase letter.
        assertTrue(password, Regex("a1!\\p{Upper}").matches(password))
        assertEquals(50, d.findViewById<ProgressBar>(R.id.strengthPB).progress)

        d.findViewById<TextView>(R.id.finalPassword).performClick()
        assertEquals(password, ctx.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("$password : " + ctx.getString(R.string.copiedToClipboard), ShadowToast.getTextOfLatestToast())

        d.findViewById<EditText>(R.id.startWithEditText).setText("1!2")
        d.findViewById<TextView>(R.id.generateBtn).performClick()
        // The new prefix has no lowercase letter, and the strength falls from 50 to 35.
        assertEquals(35, d.findViewById<ProgressBar>(R.id.strengthPB).progress)
    }

    /** A length under 4 or no letter case is refused with its message and nothing is saved. */
    @Test
    fun refusesShortLengthOrNoLetterCase() {
        val d = openDialog()
        val prefs = PasswordDialogPrefHelper(ctx)
        val shown = d.findViewById<TextView>(R.id.finalPassword).text.toString()
        // A length of 3 is under the minimum of 4, so the click must be refused.
        d.findViewById<SeekBar>(R.id.passwordLengthSB).progress = 3
        d.findViewById<TextView>(R.id.generateBtn).performClick()
        assertEquals(ctx.getString(R.string.pleaseSelectMsg), ShadowToast.getTextOfLatestToast())
        // 12 is what the helper reports in this test with nothing saved, so the refused click
        // wrote no length.
        assertEquals(12, prefs.passwordLength)

        ShadowToast.reset()
        d.findViewById<SeekBar>(R.id.passwordLengthSB).progress = 4
        // Both letter cases off is the second refusal case, and the shown password must stay the
        // one from before.
        d.findViewById<CheckBox>(R.id.upperCaseCheckBox).isChecked = false
        d.findViewById<CheckBox>(R.id.lowerCaseCheckBox).isChecked = false
        d.findViewById<TextView>(R.id.generateBtn).performClick()
        assertEquals(ctx.getString(R.string.pleaseSelectMsg), ShadowToast.getTextOfLatestToast())
        assertEquals(true, prefs.upperCaseStatus)
        assertEquals(shown, d.findViewById<TextView>(R.id.finalPassword).text.toString())
    }
}
