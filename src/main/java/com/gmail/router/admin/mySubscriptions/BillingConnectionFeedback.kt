package com.gmail.router.admin.mySubscriptions

/**
 * When connection fails and feature not supported, provide relative feedback.
 * methods call only if connection to google play fails and if sub feature not supported.
 */
interface BillingConnectionFeedback {
    /**
     * Called instead of creating a client when the device has no Internet connection.
     */
    fun onNoInternetConnection()
    fun onBillingConnectionDisconnected()
    fun onBillingSetupCodeNotOk()
    fun onFeatureNotSupported()

    /**
     * Also called when the query succeeds but returns no SKUs.
     */
    fun onSKUDetailsNotOk()
}
