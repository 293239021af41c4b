/*
 * Shows a single-choice dialog of subscription products, sorted by original price with the
 * cheapest first, and reports the one the user confirms. Each row shows the product title, cut
 * before its parenthesis, together with the formatted price. The cheapest row is preselected.
 * Cancel dismisses the dialog without a callback.
 */
package com.gmail.router.admin.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.SkuDetails
import com.gmail.router.admin.R
import com.gmail.router.admin.tools.debugLog

class SubscriptionDialogK(
    private val context: Context,
    private val skuList: List<SkuDetails>
) {

    private fun log(msg: () -> String) {
        debugLog("sub_d_k", msg)
    }

    fun show(onChosen: (SkuDetails) -> Unit) {
        val sortedBySubscriptionValue = skuList.sortedBy { it.originalPriceAmountMicros }
        val titleList = sortedBySubscriptionValue
            .sortedBy { it.originalPriceAmountMicros }
            .map { sku ->
                val name = try {
                    // Cuts the title at the space before "(", so "Monthly (App)" becomes
                    // "Monthly". With no "(", indexOf returns -1 and the end index becomes -2. The
                    // exception that follows keeps the full title. A "(" at index 0 also ends up
                    // with the full title.
                    sku.title.substring(0, sku.title.indexOf("(") - 1)
                } catch (ex: StringIndexOutOfBoundsException) {
                    sku.title
                }
                context.getString(
                    R.string.subscription_plan_text,
                    name,
                    sku.price
                )

            }.toTypedArray()
        log { "mapped list size: ${titleList.size}" }

        // Matches the preselected index 0, so confirming without tapping a row picks the cheapest
        // product.
        var chosenSku: SkuDetails? = sortedBySubscriptionValue[0]

        val builder = AlertDialog.Builder(context, R.style.alert_dialog_style)
        builder.setTitle(builder.context.getString(R.string.choose_ad_plan_titleSubTitle))
        builder.setSingleChoiceItems(titleList, 0) { _, i ->
            log { "button: $i has been clicked" }
            // getOrNull gives null for an out-of-range index. In that case the positive button
            // only dismisses the dialog.
            chosenSku = sortedBySubscriptionValue.getOrNull(i)
        }
        builder.setPositiveButton(R.string.purchase_pos_btn) { dialogInterface, _ ->
            log {
                "on pos, chosen one is: ${chosenSku?.title}"
            }
            chosenSku?.let {
                onChosen(it)
            }
            dialogInterface.dismiss()
        }
        builder.setNegativeButton(R.string.auth_dialog_negative_btn) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        builder.create().show()
    }
}
