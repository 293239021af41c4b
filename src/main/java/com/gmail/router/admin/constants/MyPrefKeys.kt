/*
 * Holds the preference keys for the rate dialog: launch and day thresholds plus disabled and
 * accepted flags. Each key is paired with a default value.
 */
package com.gmail.router.admin.constants

object MyPrefKeys {

    const val LAUNCHES_TO_SHOW_RATE_DIALOG_KEY = "LAUNCHES_TO_SHOW_RATE_DIALOG_KEY"
    const val LAUNCHES_TO_SHOW_RATE_DIALOG_KEY_DEF_VALUE = 5

    const val DAYS_TO_SHOW_RATE_DIALOG_KEY = "DAYS_TO_SHOW_RATE_DIALOG_KEY"
    const val DAYS_TO_SHOW_RATE_DIALOG_KEY_DEF_VALUE = 3

    const val DISABLED_RATE_DIALOG_KEY = "DISABLED_RATE_DIALOG_KEY"
    const val DISABLED_RATE_DIALOG_KEY_DEF_VALUE = false

    const val ACCEPTED_RATE_DIALOG_KEY = "ACCEPTED_RATE_DIALOG_KEY"
    const val ACCEPTED_RATE_DIALOG_KEY_DEF_VALUE = false
}
