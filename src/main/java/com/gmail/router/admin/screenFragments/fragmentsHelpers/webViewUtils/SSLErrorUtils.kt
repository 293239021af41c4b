/*
 * Builds the localized refusal text shown when a certificate error is cancelled, either from a
 * stored MySSLError record or from the live SslError given to the constructor.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils

import android.content.Context
import android.net.http.SslError
import com.gmail.router.admin.R
import com.gmail.router.admin.sslErrorHandling.MySSLError
import java.text.SimpleDateFormat
import java.util.Locale

class SSLErrorUtils(private val context: Context?,
                    private val sslError: SslError?) {
    /**
     * HH is the 24-hour clock, so 14:05 and 02:05 stay apart.
     */
    private fun formatCurrentDate(): String {
        return SimpleDateFormat(
            "dd-MM-yyyy HH:mm",
            Locale.getDefault()
        ).format(System.currentTimeMillis())
    }
    /**
     * Maps SslError primary codes to their constant names, so SSL_EXPIRED gives "SSL_EXPIRED". Any
     * other value gives the generic text, including null when no SslError was given.
     */
    private fun errorCodeToName(errorCode: Int?): String {
        return when (errorCode) {
            SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH"
            SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
            SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
            SslError.SSL_EXPIRED -> "SSL_EXPIRED"
            SslError.SSL_INVALID -> "SSL_INVALID"
            SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID"
            else -> "SSL Certificate error"
        }
    }

    fun getSslErrorMsg(mySSLError: MySSLError? = null): String? {
        // Each field takes the record's value when one is present and otherwise falls back to the
        // live error, so a record with a null date still gets the current time.
        val currentDate = mySSLError?.date ?: formatCurrentDate()
        val error = mySSLError?.errorText ?: errorCodeToName(this.sslError?.primaryError)
        val url = mySSLError?.url ?: this.sslError?.url
        // Returns null when no context was given. Otherwise the last placeholder is msg_44 for a
        // live error and msg_4 for a stored decision.
        return context?.let {
            val msg1 = it.getString(R.string.ssl_refusal_by_user_msg_1)
            val msg2 = it.getString(R.string.ssl_refusal_by_user_msg_2)
            val msg3 = it.getString(R.string.ssl_refusal_by_user_msg_3)
            val msg4 = it.getString(R.string.ssl_refusal_by_user_msg_4)
            val msg5 = it.getString(R.string.ssl_refusal_by_user_msg_44)
            it.getString(
                R.string.ssl_refusal_by_user_msg_combined,
                msg1,
                error,
                msg2,
                url,
                msg3,
                currentDate,
                if (mySSLError == null) msg5 else msg4
            )
        }
    }
}
