/*
 * Records subscription state after a purchase. handleSubscription accepts either a purchase list
 * or a single purchase. It marks the user as subscribed in shared preferences when any purchase is
 * in the PURCHASED state. It also acknowledges each unacknowledged purchase through the billing
 * client, whose asynchronous callback shows a snackbar.
 */
package com.gmail.router.admin.mySubscriptions

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.gmail.router.admin.R
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.google.android.material.snackbar.Snackbar

/**
 *
 * handle the subscription - write to shared pref the status of the subscription
 *
 */
class SubscriptionHandlerK(private val activity: Activity, private val billingClient : BillingClient){

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { result ->
            showAcknowledgeSnackbar(result)
        }
    }

    /**
     * The same confirmation message is shown whatever the billing result holds.
     */
    private fun showAcknowledgeSnackbar(result: BillingResult) {
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.subs_snack_bar_msg), Snackbar.LENGTH_LONG).show()
    }

    fun handleSubscription(purchaseList: List<Purchase>? = null, purchase: Purchase? = null) {

        val subSharedPrefsHelper = SubSharedPrefsHelper(activity)

        // A non-null purchaseList wins and the single purchase is ignored; when both are null the
        // list holds one null entry, which the loop skips, so nothing is written or acknowledged.
        val data = purchaseList ?: listOf(purchase)
        for (subscription in data){
            if (null != subscription){
                if (subscription.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // The flag is only ever set to true here, so a purchase in another state never
                    // clears an earlier subscribed value.
                    subSharedPrefsHelper.setSubscribed(true)
                }

                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!subscription.isAcknowledged) {
                    // This runs regardless of the state check above, so every unacknowledged
                    // purchase in the data is sent for acknowledgement.
                    acknowledgePurchase(subscription)
                }
            }
        }
    }
}
