/*
 * Builds the settings screen entirely in code as two categories: general (data sharing, gateways,
 * SSL, theme) and about (version, app settings, contact, privacy policy). Each entry is a lazy
 * property built by createPreference or createSwitchPreference, so it is only created when
 * onCreatePreferences first reads it, once the fragment has a context. Entries given an Intent
 * open that screen on tap, and openSettingsPref runs a click action instead. The two switches
 * persist under string-resource keys, and their listeners react to toggles: turning data sharing
 * on asks for consent in a dialog, and changing the theme recreates the activity.
 */
package com.gmail.router.admin.Settings

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.gmail.router.admin.R
import com.gmail.router.admin.activities.ContactDevActivity
import com.gmail.router.admin.activities.GatewayListActivity
import com.gmail.router.admin.activities.SSLAcceptanceActivity
import com.gmail.router.admin.dataSharing.DataSharingDialog
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog

class MySettingsFragment : PreferenceFragmentCompat() {
    /**
     * Lazy so preferenceManager is only read after the fragment is set up; it is used to seed and
     * to clear the data sharing flag.
     */
    private val sharedPrefHelper by lazy { MySharedPrefHelper(preferenceManager.context) }

    private val contactUsPref by lazy {
        val intent = Intent(context, ContactDevActivity::class.java)
        val icon = HelpMethods.getDrawableAccordingToTheme(
            activity, R.drawable.settings_icon_email_dark_theme,
            true,
            false
        )

        createPreference(
            titleRes = R.string.contact_us,
            summaryRes = R.string.settings_contact_us_summary,
            actionIntent = intent,
            iconDrawable = icon
        )
    }

    private val privacyPolicyPref by lazy {
        val icon = HelpMethods.getDrawableAccordingToTheme(
            activity,
            R.drawable.pref_screen_privacy_icon_dark_theme, true, false
        )
        val i = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://policy.example/app-privacy")
        )
        createPreference(
            titleRes = R.string.privacy_policy,
            actionIntent = i,
            iconDrawable = icon
        )
    }

    private val openSettingsPref by lazy {
        val summary = getString(
            R.string.settings_open_settings_summary,
            getString(R.string.final_app_name)
        )
        val icon = HelpMethods.getDrawableAccordingToTheme(
            activity,
            R.drawable.icon_settings_mode_dark_theme,
            true,
            false
        )
        createPreference(
            titleRes = R.string.settings_open_settings_title,
            summaryBody = summary,
            iconDrawable = icon,
            onClickAction = {
                HelpMethods.openAppSettings(context)
            }
        )
    }

    /**
     * No icon space is reserved, so this row's title is not indented to line up with the rows that
     * have icons.
     */
    private val versionPref by lazy {
        createPreference(
            titleRes = R.string.settings_version_title,
            summaryBody = "10.16",
            isIconReserved = false
        )
    }

    private val sslPref by lazy {
        createPreference(
            titleRes = R.string.settings_ssl_activity_title,
            summaryRes = R.string.setings_ssl_activity_summary,
            actionIntent = Intent(context, SSLAcceptanceActivity::class.java),
            iconDrawable = HelpMethods.getDrawableAccordingToTheme(activity, R.drawable.ssl_certi_dark_theme, true, false)
        )
    }

    private val gatewaysPref by lazy {
        val i = Intent(context, GatewayListActivity::class.java)
        val icon = HelpMethods.getDrawableAccordingToTheme(
            activity,
            R.drawable.icon_network_dark_theme, true,
            false
        )
        createPreference(
            titleRes = R.string.settings_gateways_act_title,
            summaryRes = R.string.setings_savedGates_activity_summary,
            actionIntent = i,
            iconDrawable = icon
        )
    }

    private val dataSharingPref by lazy {
        createSwitchPreference(
            myKey = getString(R.string.DATA_SHARING_PREFERENCES_KEY_XML),
            isIconReserved = false,
            titleRes = R.string.tiendeo_geo_settings_title,
            summaryRes = R.string.tiendeo_geo_settings_summary
        )
    }

    private val themeSwitchPref by lazy {
        val key = getString(R.string.THEME_SWITCH_PREF_KEY)
        val icon = HelpMethods.getDrawableAccordingToTheme(
            activity,
            R.drawable.icon_theme_switch_dark_theme, true, false
        )
        createSwitchPreference(
            myKey = key,
            titleRes = R.string.theme_switch_settings_title,
            iconDrawable = icon,
            myDefaultValue = false
        )
    }


    /**
     * Shared builder for the plain rows; each lazy property passes only the arguments it needs and
     * leaves the rest at their defaults.
     */
    private fun createPreference(
        @StringRes titleRes: Int,
        @StringRes summaryRes: Int? = null,
        summaryBody: String? = null,
        isIconReserved: Boolean = true,
        actionIntent: Intent? = null,
        iconDrawable: Drawable? = null,
        onClickAction: (() -> Unit)? = null
    ) = Preference(context).apply {
        this.setTitle(titleRes)

        // summaryRes wins over summaryBody: openSettingsPref passes only summaryBody, so no
        // resource lookup happens, and privacyPolicyPref passes neither, so its summary stays
        // null.
        summary = summaryRes?.let(this@MySettingsFragment::getString) ?: summaryBody

        this.isIconSpaceReserved = isIconReserved
        if (actionIntent != null) {
            this.intent = actionIntent
        }
        if (iconDrawable != null) {
            this.icon = iconDrawable
        }
        // The listener returns true, which consumes the click, so a row given both an action and
        // an intent would run only the action.
        onClickAction?.let { action ->
            setOnPreferenceClickListener {
                action()
                true
            }
        }
    }

    /**
     * Unlike createPreference, this always sets a key because a switch's state is stored and read
     * back under that key.
     */
    private fun createSwitchPreference(
        myKey: String,
        isIconReserved: Boolean = true,
        @StringRes summaryRes: Int? = null,
        @StringRes titleRes: Int,
        iconDrawable: Drawable? = null,
        myDefaultValue: Boolean? = null
    ): SwitchPreferenceCompat {

        val pref = SwitchPreferenceCompat(context)
        pref.key = myKey
        // Persisting stores each toggle in the preference manager's shared preferences under
        // myKey.
        pref.isPersistent = true
        pref.isIconSpaceReserved = isIconReserved
        summaryRes?.let { pref.summary = getString(it) }
        pref.title = getString(titleRes)
        iconDrawable?.let { pref.icon = it }
        // A default is only set when one is given: themeSwitchPref starts unchecked, while
        // dataSharingPref has none.
        myDefaultValue?.let { pref.setDefaultValue(it) }

        return pref
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        val context = preferenceManager.context

        // Set before any preference is attached, so the persisted switches read and write their
        // values through this mode.
        preferenceManager.sharedPreferencesMode = Context.MODE_MULTI_PROCESS

        val mainScreen = preferenceManager.createPreferenceScreen(context)
        val generalCat = PreferenceCategory(context)
        generalCat.setTitle(R.string.settings_category_general)
        generalCat.isIconSpaceReserved = false

        mainScreen.addPreference(generalCat)

        logDebug { "is data share accepted from prefs? ${sharedPrefHelper.isUserAcceptsDataShare_codeKey()}" }
        // Seeds the switch from the helper's own stored flag instead of relying only on the
        // switch's persisted value.
        dataSharingPref.isChecked = sharedPrefHelper.isUserAcceptsDataShare_codeKey()
        dataSharingPref.setOnPreferenceClickListener {
            // By the time this listener runs the switch has already flipped, so checked here means
            // the user just turned sharing on and must confirm it.
            if (dataSharingPref.isChecked) {
                // Declared before assignment so both dialog callbacks can refer to the dialog and
                // dismiss it.
                var dialog: AlertDialog? = null
                // If the fragment has no activity, the click is consumed without a dialog and the
                // switch keeps its new state.
                dialog = DataSharingDialog(activity ?: return@setOnPreferenceClickListener true).getDialog(
                    onCancel = {
                        dataSharingPref.isChecked = false
                        dialog?.dismiss()
                    },
                    onPositive = {
                        dataSharingPref.isChecked = true
                        dialog?.dismiss()
                    }
                )

                dialog?.show()
            } else {
                // Turning sharing off needs no confirmation and is written straight to the helper.
                sharedPrefHelper.setUserAcceptsDataShare_codeKey(false)
            }

            // Returning true marks the click as handled on both branches.
            true
        }
        generalCat.addPreference(dataSharingPref)

        generalCat.addPreference(gatewaysPref)
        generalCat.addPreference(sslPref)

        // Recreate the activity so the new theme is applied
        themeSwitchPref.setOnPreferenceChangeListener { _, _ ->
            activity?.recreate()
            // Returning true accepts the new value so the switch stores it; false would reject the
            // toggle.
            true
        }
        generalCat.addPreference(themeSwitchPref)

        val aboutThisAppCategory = PreferenceCategory(context)
        aboutThisAppCategory.title = getString(R.string.settings_category_about)
        aboutThisAppCategory.isIconSpaceReserved = false
        mainScreen.addPreference(aboutThisAppCategory)

        aboutThisAppCategory.addPreference(versionPref)
        aboutThisAppCategory.addPreference(openSettingsPref)
        aboutThisAppCategory.addPreference(contactUsPref)
        aboutThisAppCategory.addPreference(privacyPolicyPref)

        // Assigned last, after both categories are filled, so the fragment shows the finished
        // tree.
        preferenceScreen = mainScreen
    }

    /**
     * Takes a lambda so debugLog receives the message unbuilt, paired with this fragment's tag.
     */
    private fun logDebug(msg: () -> String) = debugLog("set_fr", msg)
}
