/*
 * Builds a non-cancelable AlertDialog asking the user to accept data sharing, or returns null when
 * it should not appear. shouldShowDialog always allows it in SettingsActivity; elsewhere it
 * decides from the launch count and two stored flags in MySharedPrefHelper. getDialog inflates the
 * layout, greys some text, turns the policy line into a link, and wires both buttons. Either
 * button marks the dialog as shown and records the choice, so later checks skip it. Accepting also
 * requests the location permission before onPositive runs.
 */
package com.gmail.router.admin.dataSharing

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gmail.router.admin.R
import com.gmail.router.admin.activities.SettingsActivity
import com.gmail.router.admin.constants.DataSharingConstants.PRIVACY_POLICY_URL
import com.gmail.router.admin.dataSharing.platforms.UtilsForDataShare
import com.gmail.router.admin.databinding.DialogDataRequestLayoutBinding
import com.gmail.router.admin.extensions.getColorFromRes
import com.gmail.router.admin.extensions.getDrawableFromAttr
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.debugLog

/**
 * Asks the [activity] user to accept data sharing,
 * then requests the location permission if the user accepted.
 */
class DataSharingDialog(private val activity: Activity) {

    /**
     * Created on first use, so building this object reads no preferences until a check or a click
     * needs them.
     */
    private val prefHelper by lazy { MySharedPrefHelper(activity) }

    private fun styleAsLink(tv: TextView) {
        tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tv.setTextColor(tv.context.getColorFromRes(R.color.colorPrimary))
        tv.setOnClickListener {
            openPrivacyPolicy(tv)
        }
    }

    /**
     * Starts a VIEW intent from the TextView's context, so whichever app handles the policy
     * address opens it.
     */
    private fun openPrivacyPolicy(tv: TextView) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL))
        tv.context.startActivity(browserIntent)
    }

    private fun logDebug(msg: () -> String) = debugLog("data_sh_di", msg)

    /**
     * Implements () -> String so it can be passed to logDebug as the message producer.
     */
    private class DataSharingStatusMessage(
        private val dataShareShownBefore: Boolean,
        private val userAcceptsDataShare_codeKey: Boolean,
        private val launchesCount: Int
    ) : () -> String {
        override fun invoke(): String {
            return "is shown before? $dataShareShownBefore, is accepted? $userAcceptsDataShare_codeKey, launches till now? $launchesCount"
        }
    }

    /**
     * In SettingsActivity the user asks for the dialog, so it is always shown there. Elsewhere it
     * is shown only when launchesCount is above 3 and the user has neither accepted nor already
     * seen it.
     */
    private fun shouldShowDialog(): Boolean {
        val isSettingsVisible = (activity is SettingsActivity)
        if (isSettingsVisible) return true

        val launchesCount = prefHelper.launchesCount
        val dataShareShownBefore = (prefHelper.isDataShareShownBefore)
        val userAcceptsDataShare = prefHelper.isUserAcceptsDataShare_codeKey

        logDebug(DataSharingStatusMessage(dataShareShownBefore, userAcceptsDataShare, launchesCount))

        /**
         *  1- show it only after 3 app launches
         *  2- and only if we didn't already show it before
         */
        return (launchesCount <= 3 || userAcceptsDataShare || dataShareShownBefore).not()
    }

    fun getDialog(
        onCancel: () -> Unit,
        onPositive: () -> Unit
    ): AlertDialog? {
        if (shouldShowDialog().not()) return null

        val builder = AlertDialog.Builder(activity)
        val binding = DialogDataRequestLayoutBinding.inflate(LayoutInflater.from(builder.context))
        builder.setView(binding.root)

        // msg6 is greyed here, but styleAsLink below resets its colour, so only msg2 and title2
        // stay grey.
        greyOut(binding.msg2, binding.msg6, binding.title2)

        //clicking on privacy-policy-link
        styleAsLink(binding.msg6)

        binding.negativeBtn.setPadding(10, 10, 10, 10)
        // Neither button handler dismisses the dialog, and back or outside touches cannot cancel
        // it. Closing it is left to the onPositive and onCancel callbacks.
        builder.setCancelable(false)

        fun onPositiveClick() {
            // Setting the shown flag here blocks the dialog on later launches outside
            // SettingsActivity, whatever the answer.
            prefHelper.isDataShareShownBefore = true
            prefHelper.isUserAcceptsDataShare_codeKey = true
            // The permission request is made before onPositive, so the caller's callback runs
            // after the system prompt has been requested.
            UtilsForDataShare.requestLocationPermission(activity)
            onPositive()
        }

        fun onNegativeClick() {
            prefHelper.isDataShareShownBefore = true
            prefHelper.isUserAcceptsDataShare_codeKey = false
            onCancel()
        }

        binding.positiveBtn.setOnClickListener { onPositiveClick() }
        binding.negativeBtn.setOnClickListener { onNegativeClick() }

        return builder.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The background is applied when the dialog is shown, because its window is ready by
            // then. The transparent drawable is replaced at once by the themed rounded-corner one.
            setOnShowListener {
                window?.apply {
                    val bg = activity.getDrawableFromAttr(R.attr.round_corners_dialog_bg)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setBackgroundDrawable(bg)
                }
            }
        }
    }

    private fun greyOut(vararg textViews: TextView) {
        textViews.forEach {
            it.setTextColor(Color.GRAY)
        }
    }

}
