/*
 * Shows a warning dialog for an SslError, with a custom layout whose message is picked by the
 * error's primary code. newInstance stores the error, the link and two callbacks on a new
 * instance, and onCreateDialog reads them when the dialog is built. Either button reads the
 * checkbox first. If it is ticked, createError snapshots the error and saveError writes it through
 * the SSL DAO. The button's callback then runs and the dialog is dismissed.
 */
package com.gmail.router.admin.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.database.DBProvider
import com.gmail.router.admin.databinding.CertificateErrorDialogBinding
import com.gmail.router.admin.sslErrorHandling.MySSLError
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.MyLogClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SSLErrorDialog : DialogFragment() {

    /**
     * Set only through setCallbacks. A null value leads to the default message and makes
     * createError return null.
     */
    private var sslError: SslError? = null
    private var link: String? = null
    private var onCancel: (() -> Unit)? = null
    private var onContinue: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        log("oncreate dialog called")
        val bindingSet = CertificateErrorDialogBinding.inflate(LayoutInflater.from(context))
        val ctx =
            context ?: throw RuntimeException("Null context")
        val dialogBuilder = AlertDialog.Builder(ctx)

        val finalMsg = ctx.getString(R.string.ssl_error_final_msg)
        // finalMsg is passed in as a format argument so that every variant ends with the same
        // closing text.
        val errorMsg = buildErrorMessage(sslError, link, finalMsg)

        dialogBuilder.setView(bindingSet.root)

        bindingSet.msg.text = errorMsg
        bindingSet.title.text = ctx.getString(R.string.ssl_error_dialog_title)
        bindingSet.posBtn.text = ctx.getString(R.string.ssl_error_continue_btn_txt)
        bindingSet.posBtn.setPadding(20,10,20,10)
        bindingSet.negBtn.text = ctx.getString(R.string.auth_dialog_negative_btn)
        bindingSet.negBtn.setBackgroundColor(Color.TRANSPARENT)

        // The checkbox state is read at click time, so it decides whether the error is stored
        // before the callback runs.
        bindingSet.posBtn.setOnClickListener {
            handlePositiveAction(bindingSet.checkbox.isChecked)
        }
        bindingSet.negBtn.setOnClickListener {
            handleCancel(bindingSet.checkbox.isChecked)
        }

        val dialog = dialogBuilder.create()
        // Outside touches and cancel requests are turned off on the dialog so that the buttons are
        // the intended way to close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // The window background is applied once the dialog shows, using the rounded-corner
        // drawable resolved from the activity theme attribute. With no activity, the default
        // background stays.
        dialog.setOnShowListener {
            val activity = getActivity() ?: return@setOnShowListener
            dialog.window?.apply {
                val backgroundDr = HelpMethods.getDrawableFromAttrs(activity, R.attr.round_corners_dialog_bg)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setBackgroundDrawable(backgroundDr)
            }
        }

        return dialog
    }

    /**
     * Picks a string resource by primaryError and formats it with link and then finalMsg, so
     * SSL_EXPIRED gives ssl_error_expired filled with those two values. A null sslError or an
     * unlisted code falls through to ssl_error_default.
     */
    private fun buildErrorMessage(sslError: SslError?, link: String?, finalMsg: String): String {

        return when (sslError?.primaryError) {
            SslError.SSL_DATE_INVALID -> getString(
                R.string.ssl_error_date_invalid,
                link,
                finalMsg
            )

            SslError.SSL_EXPIRED -> getString(
                R.string.ssl_error_expired,
                link,
                finalMsg
            )

            SslError.SSL_IDMISMATCH -> getString(
                R.string.ssl_error_idmismatch,
                link,
                finalMsg
            )

            SslError.SSL_INVALID -> getString(
                R.string.ssl_error_invalid,
                link,
                finalMsg
            )

            SslError.SSL_NOTYETVALID -> getString(
                R.string.ssl_error_is_not_yet_valid,
                link,
                finalMsg
            )

            SslError.SSL_UNTRUSTED -> getString(
                R.string.ssl_error_untrusted,
                link,
                finalMsg
            )

            else -> getString(R.string.ssl_error_default, link, finalMsg)
        }
    }

    /**
     * Builds a MySSLError row. isAgree records whether the user continued (true) or cancelled
     * (false), and the timestamp is the current wall-clock millis. The issuer and subject name
     * parts are copied, and each may be null. Returns null when there is no url, which also covers
     * a null sslError, so nothing is saved.
     */
    private fun createError(isAgree: Boolean): MySSLError? {
        val url = sslError?.url
        if (url == null) {
            return null
        }
        val id = 0
        val primaryError = sslError?.primaryError
        val timeStamp = System.currentTimeMillis()
        val cIssuedB = sslError?.certificate?.issuedBy?.cName
        val dIssuedB = sslError?.certificate?.issuedBy?.dName
        val oIssuedB = sslError?.certificate?.issuedBy?.oName
        val uIssuedB = sslError?.certificate?.issuedBy?.uName

        val cIssuedTo = sslError?.certificate?.issuedTo?.cName
        val dIssuedTo = sslError?.certificate?.issuedTo?.dName
        val oIssuedTo = sslError?.certificate?.issuedTo?.oName
        val uIssuedTo = sslError?.certificate?.issuedTo?.uName

        return MySSLError(
            id,
            isAgree,
            url,
            primaryError,
            timeStamp,
            cIssuedB,
            dIssuedB,
            oIssuedB,
            uIssuedB,
            cIssuedTo,
            dIssuedTo,
            oIssuedTo,
            uIssuedTo
        )

    }

    private fun log(msg: String) {
        MyLogClass.log("ss_dia", msg)
    }

    /**
     * The error is saved before the callback runs and before the dialog is dismissed, so the save
     * is started while the fragment is still attached.
     */
    private fun handleCancel(saveIt: Boolean) {
        if (saveIt) {
            createError(false)?.let { saveError(it) }
        }
        onCancel?.invoke()
        dismiss()
    }

    private fun handlePositiveAction(saveIt: Boolean) {
        if (saveIt) {
            createError(true)?.let { saveError(it) }
        }
        log("positive action")
        onContinue?.invoke()
        dismiss()
    }

    /**
     * Gets the DAO on the calling thread, then writes on the IO dispatcher inside the fragment's
     * lifecycleScope. The write happens only if the lifecycle is at least STARTED when the
     * coroutine runs. With no context, nothing is saved.
     */
    private fun saveError(error: MySSLError) {
        context?.let {
            val sslDao = DBProvider.getInstance(it).getSSLDao()
            lifecycleScope.launch(Dispatchers.IO) {
                if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                    sslDao.saveError(arrayOf(error))
                }
            }
        }
    }

    /**
     * Called only from newInstance. The values live only in these fields.
     */
    private fun setCallbacks(
        sslError: SslError?,
        link: String?,
        onCancel: () -> Unit,
        onContinue: () -> Unit
    ) {
        this.sslError = sslError
        this.link = link
        this.onCancel = onCancel
        this.onContinue = onContinue
    }

    companion object {

        /**
         * Tag string that callers can use when showing or finding this fragment.
         */
        var DIALOG_TAG = "ssl_dialog_tag"

        /**
         * Builds the fragment and fills its fields in one step, before it is shown.
         */
        fun newInstance(
            sslError: SslError?,
            link: String?,
            onCancel: () -> Unit,
            onContinue: () -> Unit
        ): SSLErrorDialog {
            return SSLErrorDialog()
                .also {
                    it.setCallbacks(sslError, link, onCancel, onContinue)
                }
        }
    }
}
