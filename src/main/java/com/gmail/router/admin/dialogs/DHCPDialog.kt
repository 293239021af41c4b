/*
 * Builds an alert dialog that lists the current network's DHCP values, one labelled line each,
 * from NetworkDataUtils.DHCPData and the string array R.array.dhcp_labels. When DHCPData returns
 * null, a no-data message is shown instead. The banner under the text starts loading while the
 * dialog is still being built.
 */
package com.gmail.router.admin.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.gmail.router.admin.R
import com.gmail.router.admin.ads.BannerLoader
import com.gmail.router.admin.tools.NetworkDataUtils

/**
 * Shows the DHCP values of the current Wi-Fi (NetworkDataUtils.DHCPData), one labelled line each,
 * with the DHCP dialog banner under them.
 */
class DHCPDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_dhcp, null)
        val data = NetworkDataUtils.DHCPData(context)
        val labels = context.resources.getStringArray(R.array.dhcp_labels)
        // zip pairs labels with values in order and stops at the shorter one, so labels A and B
        // with values 1, 2, 3 give "A: 1" and "B: 2", and the third value is dropped.
        view.findViewById<TextView>(R.id.dhcpValues).text =
            data?.let { labels.zip(it).joinToString("\n") { (label, value) -> "$label: $value" } }
                ?: getString(R.string.dhcp_no_data)

        // The frame becomes visible once the banner has loaded.
        BannerLoader(context, view.findViewById<FrameLayout>(R.id.dhcpBannerFrame))
            .loadDHCPDialogBanner()

        return AlertDialog.Builder(context, R.style.alert_dialog_style)
            .setTitle(R.string.dhcp_dialog_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        fun newInstance() = DHCPDialog()
    }
}
