/*
 * Turns a navigation-menu selection into an action on the hosting activity: opening settings,
 * rating, sharing, showing subscription info, opening the about page, showing a support dialog or
 * closing the app. Subscribing is handed back to the caller through the showSubDialog lambda, so
 * the subscription dialog comes from the code that owns this listener.
 */
package com.gmail.router.admin.activities.helpers

import android.content.DialogInterface
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gmail.router.admin.R
import com.gmail.router.admin.activities.SettingsActivity
import com.gmail.router.admin.extensions.toast
import com.gmail.router.admin.tools.OptionsMenuMethods
import com.fenvilin.edifier.utils.AppUtil

class NavigationsItemsListener(private val activity: AppCompatActivity) {


  /**
   * Builds a store prompt whose positive button runs OptionsMenuMethods.otherApps and whose
   * negative button only dismisses it.
   */
  private fun showGoToStoreDialog() {
    val alert: AlertDialog =
      AlertDialog.Builder(activity, R.style.alert_dialog_style).create()
    alert.setMessage(activity.getString(R.string.go_to_the_store_title))
    val button1String = activity.getString(R.string.permission_dialog_pos_button)
    val button2String = activity.getString(R.string.permission_dialog_neg_button)
    alert.setButton(
      AlertDialog.BUTTON_POSITIVE, button1String
    ) { dialog: DialogInterface?, _: Int ->
      OptionsMenuMethods.otherApps(activity)
    }
    alert.setButton(
      AlertDialog.BUTTON_NEGATIVE, button2String
    ) { dialog: DialogInterface?, _: Int -> dismissDialog(alert) }
    alert.show()
  }


  private fun dismissDialog(alertDialog: AlertDialog) {
    alertDialog.dismiss()
  }

  fun setAction(item: MenuItem, showSubDialog: () -> Unit) {
    // Ids with no branch fall into the empty else and do nothing.
    when (item.itemId) {

      R.id.nav_go_to_settings_activity -> {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
      }

      R.id.nav_rate -> {
        OptionsMenuMethods.rateUs(activity)
      }

      R.id.nav_subscribe -> {
        showSubDialog()
      }

      R.id.subscription_info -> {
        activity.toast(null, R.string.sub_info_nav_text)
      }

      R.id.nav_more_apps -> AppUtil.startToAboutUs(activity)

      R.id.nav_share -> {
        OptionsMenuMethods.shareApp(activity)
      }

      R.id.nav_support_developer -> {
        SupportDeveloperDialog(activity).showDialog()
      }

      // finishAffinity closes this activity together with the activities below it in the task that
      // share its affinity.
      R.id.nav_app_exit -> {
        activity.finishAffinity()
      }
      else -> {
      }
    }
  }

}
