/*
 * Builds a settings screen by filling one reusable row binding per option with a title, an
 * optional subtitle, icon and switch, and an optional tap target. onCreate inflates the layout,
 * sets the toolbar, then calls bindSettingItem once per row. The two switch rows take their
 * initial state from the shared-preferences helper and send changes to the data-share or
 * dark-theme handler. Each handler that changes state ends in recreate(), so the screen is rebuilt
 * from stored values rather than patched in place.
 */
package com.gmail.router.admin.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.gmail.router.admin.R
import com.gmail.router.admin.dataSharing.DataSharingDialog
import com.gmail.router.admin.databinding.LayoutSettingItemBinding
import com.gmail.router.admin.databinding.LayoutSettingsActivityBinding
import com.gmail.router.admin.extensions.getDrawableFromRes
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.debugLog

class SettingsActivity : BaseActivity() {

    private fun logDebug(msg: () -> String) = debugLog("set_act", msg)

    /**
     * Lazy delays building the helper until prefHelper is first read, which happens from onCreate
     * onward, when the activity context is ready.
     */
    private val prefHelperLazy = lazy {  MySharedPrefHelper(this) }
    private val prefHelper get() = prefHelperLazy.value

    private fun isDarkThemeEnabled() = prefHelper.isDarkTheme()

    private fun isUserAcceptsDataShare(): Boolean = prefHelper.isUserAcceptsDataShare_codeKey()

    /**
     * Turning the switch on does not store anything here; it shows the dialog, and both of its
     * callbacks dismiss it and recreate the screen so the switch is rebound from whatever was
     * stored. Turning it off stores false directly and skips recreate, since the switch already
     * shows off.
     */
    private fun onDataShareToggled(activity: SettingsActivity, buttonView: CompoundButton, isChecked: Boolean){
        if (isChecked){
            // Declared before the callbacks so they can capture it; it is only assigned once
            // getDialog returns, and the safe calls cover a null result.
            var dialog: AlertDialog? = null
            DataSharingDialog(activity).getDialog(
                {
                    dialog?.dismiss()
                    activity.recreate()
                },
                {
                    dialog?.dismiss()
                    activity.recreate()
                }
            ).also { dialog = it }?.show()
        }else{
            activity.prefHelper.setUserAcceptsDataShare_codeKey(false)
        }
    }

    /**
     * Stores the new theme flag first, then recreates so the rebuilt screen starts from the stored
     * value.
     */
    private fun onDarkThemeToggled(activity: SettingsActivity, buttonView: CompoundButton, isChecked: Boolean){
        activity.logDebug {"it has been pressed, new value? $isChecked"}
        activity.prefHelper.setDarkTheme(isChecked)
        activity.recreate()
    }

    private lateinit var binding: LayoutSettingsActivityBinding

    /**
     * A non-null subtitleBody wins over subtitleRes, and with neither the subtitle is hidden. Each
     * of the switch, icon and click handler appears only when its argument is given. For example,
     * nightModeLayout passes no subtitle, so its title is pinned to the row bottom.
     */
    private fun bindSettingItem(settingItem: LayoutSettingItemBinding,
                                @StringRes titleRes: Int,
                                @StringRes subtitleRes: Int? = null,
                                subtitleBody: String? = null,
                                @DrawableRes iconRes: Int? = null,
                                switchValue: Boolean? = null,
                                actionIntent: Intent? = null,
                                onCheckedChange: CompoundButton.OnCheckedChangeListener? = null){
        with(settingItem){
            title.text = getString(titleRes)
            subTitle.apply {
                (subtitleBody ?: subtitleRes
                    ?.let { getString(subtitleRes) })
                    ?.also { text = it}
                    ?: run {
                        // With the subtitle gone, the title is constrained to the parent's bottom
                        // so it does not hang from a view that is no longer shown.
                        visibility = View.GONE
                        // no subtitle: align the title to the bottom of the item
                        (title.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                bottomToBottom = parentLayout.id
                                setMargins(0, 8, 0, 8)
                            }
                            .let { title.layoutParams = it }
                    }
            }
            icon.apply {
                if (iconRes != null) {
                    setImageDrawable(getDrawableFromRes(this@SettingsActivity, iconRes))
                } else {
                    visibility = View.GONE
                }
            }
            switchCompat.apply {
                // isChecked is set before the listener is attached, so applying the stored value
                // does not fire the handler, which would otherwise recreate the activity during
                // onCreate.
                if (switchValue?.also { isChecked = it} != null){
                    onCheckedChange?.also {  setOnCheckedChangeListener(it) }
                }else {
                    visibility = View.GONE
                }
            }
            // The same Intent instance is started on every tap of the row.
            actionIntent?.also {
                root.setOnClickListener { view ->
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Does not call super, so saved view state such as switch positions is not restored over the
     * values just bound from preferences.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        logDebug{"on restore instance called"}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutSettingsActivityBinding.inflate(layoutInflater).also { setContentView(it.root)}

        //----SET UP TOOLBAR-----------------------------------------

        setupToolbar(binding.toolbarLayout.myToolbar, R.string.nav_drawer_settings_title)

        with(binding){
            // Captured explicitly because inside with(binding) the receiver this is the binding,
            // not the activity.
            val activity = this@SettingsActivity

            // Data-sharing row: a switch with no icon, whose initial state is the stored
            // acceptance flag.
            bindSettingItem(
                settingItem = dataSwitchLayout,
                titleRes = R.string.tiendeo_geo_settings_title,
                subtitleRes = R.string.tiendeo_geo_settings_summary,
                switchValue = isUserAcceptsDataShare(),
                onCheckedChange = { view, isChecked -> onDataShareToggled(activity, view, isChecked) }
            )

            bindSettingItem(
                settingItem = savedGatewaysLayout,
                titleRes = R.string.settings_gateways_act_title,
                subtitleRes = R.string.setings_savedGates_activity_summary,
                iconRes = R.drawable.icon_network_dark_theme,
                actionIntent = Intent(this@SettingsActivity, GatewayListActivity::class.java)
            )

            bindSettingItem(
                settingItem = savedSSLSLayout,
                titleRes = R.string.settings_ssl_activity_title,
                subtitleRes = R.string.setings_ssl_activity_summary,
                iconRes = R.drawable.ssl_certi_dark_theme,
                actionIntent = Intent(this@SettingsActivity, SSLAcceptanceActivity::class.java)
            )

            logDebug{"is dark them activated from prefs? ${isDarkThemeEnabled()}"}

            logDebug{"creating night mode switch"}

            bindSettingItem(
                settingItem = nightModeLayout,
                titleRes = R.string.theme_switch_settings_title,
                iconRes = R.drawable.icon_theme_switch_dark_theme,
                switchValue = isDarkThemeEnabled(),
                onCheckedChange = { view, isChecked -> onDarkThemeToggled(activity, view, isChecked) }
            )

            // Only a title and a fixed subtitle text are passed, so the icon and switch are hidden
            // and tapping does nothing.
            bindSettingItem(
                settingItem = versionLayout,
                titleRes = R.string.settings_version_title,
                subtitleBody = "10.16"
            )

            // The summary resource takes the app name as a format argument, so it is formatted
            // here and passed as subtitleBody rather than subtitleRes.
            bindSettingItem(
                settingItem = appPermissionLayout,
                titleRes = R.string.settings_open_settings_title,
                subtitleBody = getString(R.string.settings_open_settings_summary, getString(R.string.final_app_name)),
                iconRes = R.drawable.icon_settings_mode_dark_theme,
                actionIntent = Intent().apply {
                    // Opens the system details page for this app's own package. The package URI is
                    // built from packageName, and the new-task flag is added to the intent.
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.fromParts("package", packageName, null)
                }
            )

            bindSettingItem(
                settingItem = contactUsLayout,
                titleRes = R.string.contact_us,
                subtitleRes = R.string.settings_contact_us_summary,
                iconRes = R.drawable.settings_icon_email_dark_theme,
                actionIntent = Intent(this@SettingsActivity, ContactDevActivity::class.java)
            )

            // Uses ACTION_VIEW with a web URI, so the system picks an external app to show the
            // page.
            bindSettingItem(
                settingItem = privacyPolicyLayout,
                titleRes = R.string.privacy_policy,
                iconRes =  R.drawable.pref_screen_privacy_icon_dark_theme,
                actionIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy")
                )
            )
        }
    }


}
