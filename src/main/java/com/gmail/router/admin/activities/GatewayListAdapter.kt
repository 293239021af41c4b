/*
 * Shows the caller's mutable gateway list and deletes rows in place. A tap on delete removes the
 * item from that list, refreshes the view and deletes the stored record on IO.
 */
package com.gmail.router.admin.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.gatewaysSaving.GateWay
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Saved gateways, each with its saving time and a delete button. onNoDataExist runs when the last
 * row is deleted.
 */
class GatewayListAdapter(
    private val activity: Activity,
    private val list: MutableList<GateWay>,
    private val onNoDataExist: () -> Unit
) : RecyclerView.Adapter<GatewayListAdapter.GatewayVH>() {

    class GatewayVH(view: View) : RecyclerView.ViewHolder(view) {
        val url: TextView = view.findViewById(R.id.savedGatewayUrl)
        val details: TextView = view.findViewById(R.id.savedGatewayDetails)
        val delete: ImageView = view.findViewById(R.id.deleteSavedGateway)
    }

    /**
     * The row leaves the list at once; the stored copy is deleted on IO.
     */
    private fun removeItem(item: GateWay) {
        // The list is the caller's own, so the caller sees the removal too. The database delete
        // runs on a scope of its own, not bound to the activity, and onNoDataExist fires without
        // waiting for it.
        list.remove(item)
        notifyDataSetChanged()
        CoroutineScope(Dispatchers.IO).launch {
            GatewaysDBAccess(activity).removeItem(item)
        }
        if (list.isEmpty()) {
            onNoDataExist()
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatewayVH =
        GatewayVH(
            LayoutInflater.from(parent.context).inflate(R.layout.one_row_saved_gateway, parent, false)
        )

    override fun onBindViewHolder(holder: GatewayVH, position: Int) {
        val item = list[position]
        // The time is formatted at each bind as day-month-year with 24-hour time in the device
        // locale, using a new formatter each time.
        val savedAt = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(item.timeStamp)
        holder.url.text = item.url
        holder.details.text = activity.getString(
            if (item.isDefault) R.string.saved_gateway_details_default else R.string.saved_gateway_details,
            savedAt
        )
        // The listener holds the item, not the position, so a row moved by an earlier deletion
        // still deletes its own gateway.
        holder.delete.setOnClickListener { removeItem(item) }
    }
}
