package com.gmail.router.admin.sslErrorHandling

import android.net.http.SslError
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The user's stored decision on a site's SSL error (isAgree: proceed), with the certificate's
 * issuer and subject names and the time of the decision.
 */
@Entity
data class MySSLError(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val isAgree: Boolean,
    val url: String,
    val primaryError: Int?,
    val timeStamp: Long,
    val issuedByCName: String?,
    val issuedByDName: String?,
    val issuedByOName: String?,
    val issuedByUName: String?,
    val issuedToCName: String?,
    val issuedToDName: String?,
    val issuedToOName: String?,
    val issuedToUName: String?
) {
    /**
     * The decision time in the format of the refusal message; not a column.
     */
    val date: String
        get() = SimpleDateFormat("dd-MM-yyyy hh:mm", Locale.getDefault()).format(timeStamp)

    /**
     * The error's name, or null when no error code was stored; not a column.
     */
    val errorText: String?
        get() = when (primaryError) {
            null -> null
            SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH"
            SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
            SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
            SslError.SSL_EXPIRED -> "SSL_EXPIRED"
            SslError.SSL_INVALID -> "SSL_INVALID"
            SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID"
            else -> "SSL Certificate error"
        }
}
