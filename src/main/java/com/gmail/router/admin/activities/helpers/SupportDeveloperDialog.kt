package com.gmail.router.admin.activities.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.gmail.router.admin.R
import com.gmail.router.admin.ads.showInterstitialAdFromMainAct
import com.gmail.router.admin.extensions.toast

class SupportDeveloperDialog(private val context: Context) {

  /**
   * The ad is only attempted when the context is an Activity. Any other context, or no loaded ad,
   * gets the "ad not loaded" toast. The dialog is dismissed in both cases.
   */
  private fun onWatchAdClicked(ctx: Context, dialogInterface: DialogInterface, which: Int) {
    if (ctx is Activity) {
      ctx.showInterstitialAdFromMainAct { ctx.toast(null, R.string.ad_not_loaded) }
    } else {
      ctx.toast(null, R.string.ad_not_loaded)
    }
    dialogInterface.dismiss()

  }

  private fun onCancelClicked( dialogInterface: DialogInterface, which: Int) {
    dialogInterface.dismiss()
  }

  /**
   * Each call builds and shows a new dialog.
   */
  fun showDialog() {
    val alertDialog = AlertDialog.Builder(context, R.style.alert_dialog_style)
    alertDialog.apply {
      setMessage(context.getString(R.string.ad_dialog_msg))
      setPositiveButton(R.string.rateDialogPositiveBtnText) { dialog, which ->
        onWatchAdClicked(this@SupportDeveloperDialog.context, dialog, which)
      }
      setNegativeButton(R.string.auth_dialog_negative_btn) { dialog, which ->
        onCancelClicked(dialog, which)
      }
    }.create().show()
  }
}
