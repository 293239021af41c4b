/*
 * Feedback screen that turns the user's message, an optional router brand and model, and a chosen
 * message type into an email draft. Pressing send shows an interstitial ad, then sendFeedbackEmail
 * builds the body and reads the type. The literal string "null" is the failure value of both
 * helpers. A valid draft goes to a chooser of mailto handlers, and the native ad loaded at
 * creation is destroyed with the activity.
 */
package com.gmail.router.admin.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NavUtils
import com.gmail.router.admin.R
import com.gmail.router.admin.ads.NativeAdLoader
import com.gmail.router.admin.ads.showInterstitialAdFromMainAct
import com.gmail.router.admin.databinding.ActivityContactDeveloperBinding
import com.gmail.router.admin.extensions.toast
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics

class ContactDevActivity : BaseActivity(), View.OnClickListener {

    companion object{
        const val TAG = "contact_dev_act"
    }

    private lateinit var binding: ActivityContactDeveloperBinding
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Set by the NativeAdLoader callback and kept only so onDestroy can destroy the loaded ad.
     */
    private var nativeAdView : NativeAdView? = null

    private fun EditText.readText() = text.toString()

    private inline fun getUserMessage() = binding.userMsgEditText.readText()
    private inline fun getRouterBrand() = binding.routerBrandEditText.readText()
    private inline fun getRouterModel() = binding.routerModelEditText.readText()

    /**
     * Sentinel returned by buildMessageBody and selectedMessageType when input is missing; callers
     * compare against it instead of using null.
     */
    private val nullText = "null"

    private fun buildMessageBody() : String{
        val userMessage  = getUserMessage()
        val routerBrand  = getRouterBrand()
        val routerModel  = getRouterModel()
        val brandStatement = getString(R.string.cont_Dev_router_brand)
        val modelStatement = getString(R.string.cont_Dev_router_model)


        // Messages of 0 or 1 characters are refused. The toast is shown here, and the sentinel
        // tells the caller to stop.
        if (userMessage.length < 2){
            toast(resId = R.string.no_user_message)
            return nullText
        }

        // trimIndent drops the template's blank first and last lines and its shared indent; the
        // message goes in afterwards, so its own lines stay as typed. This leaves the message on
        // its own line with blank lines after it, so the brand text starts on a new line.
        var msgBody = ("\n             " +
                            "\n             %s" +
                            "\n             " +
                            "\n             " +
                            "\n             ").trimIndent().format(userMessage)

        // The brand label and value are appended right after the trailing blank lines, with
        // nothing inserted between label and value.
        if (routerBrand.isNotEmpty()) {
            msgBody = "$msgBody$brandStatement$routerBrand"
        }

        // This template trims to "%s\n%s%s", so the model goes on the line after everything before
        // it. For message Hi, brand B and model M, the body becomes "\nHi\n\n" + brand label +
        // "B\n" + model label + "M". With no brand, the model line directly follows the blank
        // lines.
        if (routerModel.isNotEmpty()) {
            msgBody = ("\n                %s" +
                        "\n                %s%s" +
                        "\n                ").trimIndent().format(msgBody, modelStatement, routerModel)
        }
        return msgBody
    }
    /**
     * Returns the label of the one checked option; if both or neither are checked, it returns the
     * sentinel.
     */
    private fun selectedMessageType(): String{
        val ratBt1 = binding.msgOption1
        val ratBt2 = binding.msgOption2

        return when {
            ratBt1.isChecked && !ratBt2.isChecked -> {
                ratBt1.text.toString()
            }
            ratBt2.isChecked && !ratBt1.isChecked -> {
                ratBt2.text.toString()
            }
            else -> nullText
        }
    }



    private fun getNativeAd(){
        NativeAdLoader(this){nativeAdView = it}.load()
    }

    private fun sendFeedbackEmail(){
        // The body is built before the type is checked, so a short message and a missing type each
        // show their own toast.
        val msg = buildMessageBody()
        val msgType = selectedMessageType()
        if (msgType == nullText){
            toast(resId = R.string.no_message_type)
            return
        }
        if (msg == nullText) return
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {

            data = Uri.parse("mailto:") // only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.my_email)))
            putExtra(Intent.EXTRA_SUBJECT,"${resources.getString(R.string.final_app_name)}  v.10.16" + " , "
                                            + msgType)
            putExtra(Intent.EXTRA_TEXT,msg)
        }
        // An ActivityNotFoundException from starting the chooser becomes a toast instead of ending
        // the screen.
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
        }catch (eanf: ActivityNotFoundException){
            toast(resId = R.string.no_email_apps)
        }
    }

    private fun makeBold(textView: TextView){
        textView.setTypeface(null, Typeface.BOLD)
    }

    private fun styleSectionTitles(){
        makeBold(binding.contDevMayNeededOptions)
        makeBold(binding.contDevMsgTypeTitle)
    }


    /**
     * Only the cancel and send buttons are registered with this listener in onCreate; any other id
     * does nothing.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.cont_dev_cancel_button -> finish()
            R.id.cont_dev_send_button -> {
                showInterstitialAdFromMainAct()
                sendFeedbackEmail() // leads to a window where you have to choose how you want to send an email
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactDeveloperBinding.inflate(layoutInflater)

        setContentView(binding.root)
        getNativeAd()
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this)
        analytics.setCurrentScreen( this, "contactDeveloper", null)

        binding.contDevCancelButton.setOnClickListener(this)
        binding.contDevSendButton.setOnClickListener(this)
        setupToolbar(binding.toolbarLayout.myToolbar, R.string.contact_us)
        styleSectionTitles()
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAdView?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button enabled in setupToolbar arrives as android.R.id.home and navigates
        // to the declared parent activity; other items get the default handling.
        return if (item.itemId == android.R.id.home){
            NavUtils.navigateUpFromSameTask(this)
            true
        }else super.onOptionsItemSelected(item)
    }

}
