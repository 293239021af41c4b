package com.gmail.router.admin.mySubscriptions

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog
import com.gmail.router.admin.tools.isMainThread

/**
 * Handles the connection with Google Play, and feature support checks.
 * If there is Internet connection and Google Play connection is ok and subscription is supported
 * it calls onReady method that allows you to do what you want next with billing client and sku details
 *
 * @param activity Activity
 * @param purchasesUpdatedListener PurchasesUpdatedListener
 * @param connectionFeedback For given feedback when connection fails and when feature not supported
 * @param onReady is a methods that is called when we have successfully connected with google play,
 * feature is supported and there is internet
 */
class BillingConnectionK(
        private val activity: Activity,
        private val purchasesUpdatedListener: PurchasesUpdatedListener,
        private val connectionFeedback: BillingConnectionFeedback,
        private val onReady: (BillingClient, List<SkuDetails>) -> Unit
) {

    /**
     * Billing client initialised.
     */
    private var billingClient: BillingClient? = null

    private object ReadyThreadLog : () -> String {
        override fun invoke(): String = "before on data ready is main thread? ${isMainThread()}"
    }

    /**
     * onReady runs only for an OK response with at least one SkuDetails; a null or empty list is
     * reported the same way as an error code.
     */
    private fun handleSkuDetails(billingClient: BillingClient, billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (list != null && list.isNotEmpty()) {
                logDebug(ReadyThreadLog)
                onReady(billingClient, list)
            } else {
                connectionFeedback.onSKUDetailsNotOk()
            }
        } else {
            connectionFeedback.onSKUDetailsNotOk()
        }
    }

    private object SupportedThreadLog : () -> String {
        override fun invoke(): String = "after serice supported, is main thread? ${isMainThread()}"
    }

    private object StartThreadLog : () -> String {
        override fun invoke(): String = "before start conn, ? ${isMainThread()}"
    }

    private fun logDebug(msg: () -> String) = debugLog("bil_con_k", msg)

    /**
     * Check if billing feature is supported.
     * @param bc the billing client
     * @return true if billing is supported, false otherwise.
     */
    private fun isSubscriptionSupported(bc: BillingClient): Boolean {
        // Any code other than OK counts as unsupported.
        val billingResult: BillingResult = bc.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    private fun querySubscriptionDetails(billingClient: BillingClient) {
        // These IDs must match the subscription products configured in Google Play; IDs it does
        // not know are simply missing from the returned list.
        val skuList: MutableList<String> = ArrayList()
        skuList.add("one_month_sub")
        skuList.add("three_months_subs")
        skuList.add("six_months_subs")
        skuList.add("year_sub")

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        // ReadyThreadLog records whether this callback reaches onReady on the main thread.
        billingClient.querySkuDetailsAsync(params.build()) { billingResult: BillingResult, list: MutableList<SkuDetails>? ->
            handleSkuDetails(billingClient, billingResult, list)
        }
    }

    /**
     * Launch Billing Flow, a valid SkuDetails is needed.
     * @param details the SkuDetails
     */
    fun launchBilling(details: SkuDetails?) {
        // Throws NullPointerException if details is null or if startConnection() has not yet
        // created a client.
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details!!)
                .build()
        billingClient!!.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Starts the process of connection with Google Play.
     */
    fun startConnection() {
        // Without Internet no client is built, so billingClient keeps its previous value, which is
        // null before the first successful call.
        if (HelpMethods.isThereInternetConnection(activity)) {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build()
            logDebug(StartThreadLog)

            // The listener uses this exact client even if a later startConnection() call replaces
            // billingClient.
            val tempBillingClient = billingClient
            if (tempBillingClient != null) {
                tempBillingClient.startConnection(object : BillingClientStateListener {
                    // No reconnect is attempted here; the feedback receiver decides what to do.
                    override fun onBillingServiceDisconnected() {
                        connectionFeedback.onBillingConnectionDisconnected()
                    }

                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        // The checks run in order: setup OK, then subscription support, then the
                        // SKU query. Each failure sends its own feedback call and stops the chain.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (isSubscriptionSupported(tempBillingClient)) {
                                logDebug(SupportedThreadLog)
                                querySubscriptionDetails(tempBillingClient)

                            } else {
                                connectionFeedback.onFeatureNotSupported()
                            }
                        } else {
                            connectionFeedback.onBillingSetupCodeNotOk()
                        }
                    }
                })
            }
        } else {
            connectionFeedback.onNoInternetConnection()
        }
    }
}
