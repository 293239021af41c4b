package com.gmail.router.admin.mySubscriptions

import android.content.Context
import com.gmail.router.admin.R

class ConnectionFeedbackImp(private val context: Context, private val onError: (String) -> Unit) : BillingConnectionFeedback{

    override fun onBillingSetupCodeNotOk() {
        val errMsg = context.getString(R.string.billing_disconnected)
        onError(errMsg)
    }

    override fun onSKUDetailsNotOk() {
        val errMsg = context.getString(R.string.SKU_details_fetch_fail)
        onError(errMsg)
    }

    override fun onBillingConnectionDisconnected() {
        val errMsg = context.getString(R.string.billing_disconnected)
        onError(errMsg)
    }

    override fun onFeatureNotSupported() {
        val errMsg = context.getString(R.string.subscription_feature_notSupported)
        onError(errMsg)
    }

    override fun onNoInternetConnection() {
        val errMsg = context.getString(R.string.no_internet_msg)
        onError(errMsg)
    }
}
