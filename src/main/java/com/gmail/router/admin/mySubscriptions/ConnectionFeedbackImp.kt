/*
 * Turns billing connection failures into user-facing text: each callback looks up a string
 * resource through the given context and passes the text to onError, so the caller decides how to
 * display it.
 */
package com.gmail.router.admin.mySubscriptions

import android.content.Context
import com.gmail.router.admin.R

class ConnectionFeedbackImp(private val context: Context, private val onError: (String) -> Unit) : BillingConnectionFeedback{

    /**
     * A failed setup reports the same message as a dropped connection.
     */
    override fun onBillingSetupCodeNotOk() {
        onError(context.getString(R.string.billing_disconnected))
    }

    override fun onSKUDetailsNotOk() {
        onError(context.getString(R.string.SKU_details_fetch_fail))
    }

    override fun onBillingConnectionDisconnected() {
        onError(context.getString(R.string.billing_disconnected))
    }

    override fun onFeatureNotSupported() {
        onError(context.getString(R.string.subscription_feature_notSupported))
    }

    override fun onNoInternetConnection() {
        onError(context.getString(R.string.no_internet_msg))
    }
}
