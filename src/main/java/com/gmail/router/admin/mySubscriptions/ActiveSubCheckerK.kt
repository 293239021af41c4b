package com.gmail.router.admin.mySubscriptions

import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.debugLog

/**
 * Checks if google play has an active subscription.
 * If there are purchases they are passed on to SubscriptionHandlerK,
 * if there are none the user is marked as not subscribed.
 * @param activity Activity
 * @param purchasesUpdatedListener PurchasesUpdatedListener
 */
class ActiveSubCheckerK(
        private val activity: Activity,
        private val purchasesUpdatedListener: PurchasesUpdatedListener
) {

    /**
     * Fixed log messages are singleton objects, so each call reuses one instance instead of
     * creating a new lambda.
     */
    private object NotOkResultLog : () -> String {
        override fun invoke(): String = "not ok result"
    }

    private object SetupFinishedLog : () -> String {
        override fun invoke(): String = "billing setup finished"
    }

    private fun logDebug(msg: () -> String) = debugLog("ac_s_ch", msg)


    /**
     * First sets billing client, then starts connection with google play,
     * and queries it for the purchased subscriptions.
     */
    fun check() {
        // A new client for every check; it is never stored, so only the listener below can end it.
        val billingClientLocal = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()

        billingClientLocal.startConnection(object : BillingClientStateListener {
            // The setup code is not checked here; the query result's code decides what happens
            // next.
            override fun onBillingSetupFinished(responseCode: BillingResult) {
                logDebug(SetupFinishedLog)
                billingClientLocal.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                    handleQueryResult(billingClientLocal, billingResult, list)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Ends instead of retrying; the next check() builds a new client.
                billingClientLocal.endConnection()
            }

            /**
             * Handles the result from google play, when queried for active subscriptions.
             */
            private fun handleQueryResult(billingClientLocal: BillingClient, result: BillingResult, list: List<Purchase>) {
                // Only an OK response with an empty list clears the subscribed flag; an error
                // response leaves the stored flag unchanged.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    logDebug { "OK result, list size: ${list.size}" }
                    if (list.isEmpty()) {
                        SubSharedPrefsHelper(activity).isSubscribed = false
                    } else {
                        // The connection is left open, and the client is passed on with the
                        // purchases.
                        SubscriptionHandlerK(activity, billingClientLocal).handleSubscription(list)
                    }
                } else {
                    logDebug(NotOkResultLog)
                    billingClientLocal.endConnection()
                }
            }
        })
    }
}
