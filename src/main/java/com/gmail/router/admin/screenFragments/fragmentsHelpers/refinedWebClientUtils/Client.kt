package com.gmail.router.admin.screenFragments.fragmentsHelpers.refinedWebClientUtils

import android.net.http.SslError
import android.view.LayoutInflater
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.gmail.router.admin.R
import com.gmail.router.admin.tools.debugLog

/**
 * The WebViewClient of one gateway attempt. It reports WebViewFeedbacks statuses through
 * statusFeedback, asks the user for HTTP auth credentials and hands SSL errors to SSLErrorHandler.
 * Once isPageAccepted() is true (a page was accepted) nothing more is reported.
 */
class Client(
    private val fragment: Fragment,
    private val sslMsgFeedback: (String?) -> Unit,
    private val statusFeedback: (Int) -> Unit,
    private val isPageAccepted: () -> Boolean,
) : WebViewClient() {

    private fun logDebug(msg: () -> String) {
        debugLog("we_cl", msg)
    }

    private fun sendStatus(status: Int) {
        logDebug { "status $status, page accepted ${isPageAccepted()}" }
        if (!isPageAccepted()) statusFeedback(status)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        sendStatus(WebViewFeedbacks.SUCCESS_LOADING)
    }

    // This form is called on every API level, and from API 23 only for the page itself (not for
    // its images or scripts).
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        logDebug { "error $errorCode $description at $failingUrl" }
        sendStatus(WebViewFeedbacks.ERROR_LOADING)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        val context = fragment.context
            ?: return super.onReceivedHttpAuthRequest(view, handler, host, realm)
        // Waiting for the user keeps the loader's timeout from moving on meanwhile.
        sendStatus(WebViewFeedbacks.WAITING_USER_INPUT)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.http_auth_dialog, null)
        val userName = dialogView.findViewById<EditText>(R.id.authUserName)
        val password = dialogView.findViewById<EditText>(R.id.authPassword)
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.http_auth_dialog_title, host))
            .setView(dialogView)
            .setCancelable(false)
            .setPositiveButton(R.string.http_auth_dialog_login_btn) { _, _ ->
                handler?.proceed(userName.text.toString(), password.text.toString())
            }
            .setNegativeButton(R.string.auth_dialog_negative_btn) { _, _ ->
                handler?.cancel()
                sendStatus(WebViewFeedbacks.HTTP_LOGIN_CANCELLED)
            }
            .show()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        sendStatus(WebViewFeedbacks.WAITING_USER_INPUT)
        SSLErrorHandler(fragment) { result, message ->
            // A proceeded error lets the page load on and report when it finishes.
            if (result == SSLErrorHandler.ON_CANCELLED && !isPageAccepted()) {
                sslMsgFeedback(message)
                statusFeedback(WebViewFeedbacks.SSL_ERROR_CANCELLED)
            }
        }.handle(view, handler, error)
    }
}
