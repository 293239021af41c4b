/*
 * Drives the contact form through its three outcomes on one activity instance: a missing message,
 * a missing message type, then a complete form. Each send click is checked by the latest toast and
 * by the shadow activity's queue of started intents, which nextStartedActivity consumes, so a null
 * there proves a refused click launched nothing.
 */
package com.gmail.router.admin.activities

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.gmail.router.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactDevActivityTest {

    /** No message or no type is refused with its toast; a full form sends the mail intent. */
    @Test
    fun checksFormThenSendsMail() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val activity = Robolectric.buildActivity(ContactDevActivity::class.java).setup().get()
        val send = activity.findViewById<android.view.View>(R.id.cont_dev_send_button)
        val started = shadowOf(activity)

        // A type is picked but the message box is still empty, so only the empty-message check can
        // refuse.
        activity.findViewById<RadioButton>(R.id.msgOption1).isChecked = true
        send.performClick()
        assertEquals(ctx.getString(R.string.no_user_message), ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)

        // Unchecking clears the type again while a message is typed, so only the type check can
        // refuse.
        activity.findViewById<RadioButton>(R.id.msgOption1).isChecked = false
        activity.findViewById<EditText>(R.id.userMsgEditText).setText("It fails")
        send.performClick()
        assertEquals(ctx.getString(R.string.no_message_type), ShadowToast.getTextOfLatestToast())
        assertNull(started.nextStartedActivity)

        val type = activity.findViewById<RadioButton>(R.id.msgOption2)
        type.isChecked = true
        activity.findViewById<EditText>(R.id.routerBrandEditText).setText("Netgear")
        activity.findViewById<EditText>(R.id.routerModelEditText).setText("R7000")
        send.performClick()
        // The mail is sent wrapped in a chooser, and the real intent sits in its EXTRA_INTENT
        // extra.
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals(ctx.getString(R.string.my_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The subject must end with a comma, a space and the label of the checked radio button.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(", " + type.text))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("It fails") && body.contains("Netgear") && body.contains("R7000"))
    }
}
