/*
 * Settles a WebView certificate error by replaying a decision stored for the error's url, or else
 * by asking the user in a dialog. Both paths call proceed or cancel on the SslErrorHandler and
 * then report through feedback: ON_PROCEEDED with no message, or ON_CANCELLED with refusal text
 * from SSLErrorUtils.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.refinedWebClientUtils

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.dialogs.SSLErrorDialog
import com.gmail.router.admin.extensions.showDialog
import com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils.SSLErrorUtils
import com.gmail.router.admin.sslErrorHandling.SSLDBAccess
import com.gmail.router.admin.tools.debugLog
import kotlinx.coroutines.launch

class SSLErrorHandler(private val fragment: Fragment,
                      private val feedback: (Int, String?)->Unit) {
    companion object Feedback {
        const val UNDEFINED = -1
        const val ON_PROCEEDED = 2
        const val ON_CANCELLED = 1
    }
    private fun logDebug(msg:() -> String) {
        debugLog("ss_err_h", msg)
    }

    private fun showSslDialog(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val ctx = fragment.context
        val sslUtils = SSLErrorUtils(ctx, error)
        // The error's own url wins, and the page url is only a fallback for the dialog.
        val url =
            error?.url ?: view?.url
        val dialog = SSLErrorDialog.newInstance(
            error, url, {
                // cancelled
                handler?.cancel()
                feedback(ON_CANCELLED, sslUtils.getSslErrorMsg())
            }, {
                //proceed
                handler?.proceed()
                logDebug { "proceed clicked" }
                feedback(ON_PROCEEDED, null)

            }
        )
        fragment.showDialog(
            SSLErrorDialog.DIALOG_TAG,
            dialog
        )
    }

    fun handle(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        val ctx = fragment.context
        val sslUtils = SSLErrorUtils(ctx, error)
        // With no context or no error, nothing is resolved and feedback is never called, so the
        // caller receives no code.
        if (ctx == null || error == null) return
        // 1. first check if already was decide on the error
        fragment.lifecycleScope.launch {
        val sslDbAccess =
            SSLDBAccess(ctx)
        val sslErrorFromDb =
            sslDbAccess.getErrorByUrl(
                error.url
            )
        if (sslErrorFromDb != null) {
            if (sslErrorFromDb.isAgree) {
                handler?.proceed()
                feedback(ON_PROCEEDED, null)
            } else {
                handler?.cancel()
                // The refusal message is built from the stored record, so its date and error text
                // are the saved ones, not the current ones.
                feedback(ON_CANCELLED, sslUtils.getSslErrorMsg(sslErrorFromDb))
            }
        } else {
            // no stored decision for this url, ask the user
            showSslDialog(view, handler, error)
        }}
    }
}
