/*
 * Decides on each show() call whether to open a rating prompt. Flags and thresholds come from the
 * default shared preferences, and the launch count comes from MySharedPrefHelper's own file. Each
 * button writes back: rate sets the accepted flag and calls OptionsMenuMethods.rateUs, later moves
 * the launch threshold forward, and never sets the disabled flag.
 */
package com.gmail.router.admin.dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.gmail.router.admin.R
import com.gmail.router.admin.constants.MyPrefKeys
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.OptionsMenuMethods
import com.gmail.router.admin.tools.debugLog
import java.util.concurrent.TimeUnit

/**
 * Asks for a rating once the app has been launched often enough (MyPrefKeys' launches) and
 * installed long enough (MyPrefKeys' days); never again once rated or disabled. "Later" asks
 * again after as many launches once more.
 */
class RateDialogK(private val activity: Activity) {

    /**
     * The default preferences file, which is separate from MySharedPrefHelper's file, so the
     * launch count must be read through that helper.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(activity)

    private fun logDebug(msg: () -> String) = debugLog("rate_d_k", msg)

    private fun shouldShow(): Boolean {
        // Either flag ends every later check before any count or date is read.
        if (prefs.getBoolean(
                MyPrefKeys.DISABLED_RATE_DIALOG_KEY, MyPrefKeys.DISABLED_RATE_DIALOG_KEY_DEF_VALUE
            ) || prefs.getBoolean(
                MyPrefKeys.ACCEPTED_RATE_DIALOG_KEY, MyPrefKeys.ACCEPTED_RATE_DIALOG_KEY_DEF_VALUE
            )
        ) return false
        val launches = MySharedPrefHelper(activity).getLaunchesCount()
        val launchesToShow = prefs.getInt(
            MyPrefKeys.LAUNCHES_TO_SHOW_RATE_DIALOG_KEY,
            MyPrefKeys.LAUNCHES_TO_SHOW_RATE_DIALOG_KEY_DEF_VALUE
        )
        val daysToShow = prefs.getInt(
            MyPrefKeys.DAYS_TO_SHOW_RATE_DIALOG_KEY,
            MyPrefKeys.DAYS_TO_SHOW_RATE_DIALOG_KEY_DEF_VALUE
        )
        val installTime =
            activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime
        // toDays truncates, so an app installed 2.9 days ago counts as 2 days.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installTime)
        logDebug { "launches $launches of $launchesToShow, days $days of $daysToShow" }
        // Both limits must be met; with launchesToShow 5 and daysToShow 3, six launches on day 2
        // still give false.
        return launches >= launchesToShow && days >= daysToShow
    }

    fun show() {
        if (!shouldShow()) return
        AlertDialog.Builder(activity, R.style.alert_dialog_style)
            .setTitle(R.string.rate_dialog_title)
            .setMessage(R.string.rate_dialog_msg)
            .setPositiveButton(R.string.rateDialogPositiveBtnText) { _, _ ->
                prefs.edit().putBoolean(MyPrefKeys.ACCEPTED_RATE_DIALOG_KEY, true).apply()
                // The flag is stored before rateUs runs, so the prompt stays off even if opening
                // the rating fails.
                OptionsMenuMethods.rateUs(activity)
            }
            .setNeutralButton(R.string.rate_dialog_later) { _, _ ->
                val launches = MySharedPrefHelper(activity).getLaunchesCount()
                // The new threshold counts from the current launch count: a count of 12 and a
                // default of 5 store 17, so the prompt returns once the stored count reaches 17.
                prefs.edit().putInt(
                    MyPrefKeys.LAUNCHES_TO_SHOW_RATE_DIALOG_KEY,
                    launches + MyPrefKeys.LAUNCHES_TO_SHOW_RATE_DIALOG_KEY_DEF_VALUE
                ).apply()
            }
            .setNegativeButton(R.string.rate_dialog_never) { _, _ ->
                prefs.edit().putBoolean(MyPrefKeys.DISABLED_RATE_DIALOG_KEY, true).apply()
            }
            .create()
            .show()
    }
}
