package com.gmail.router.admin.sslErrorHandling

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stored SSL decisions, each with its answer, error and time and a delete button. onNoDataExist
 * runs when the last row is deleted; a deleted decision is asked again on the next visit.
 */
class SSLErrorsListAdapter(
    errors: List<MySSLError>,
    private val context: Context,
    private val onNoDataExist: () -> Unit
) : RecyclerView.Adapter<SSLErrorsListAdapter.SSLErrorVH>() {

    private val list = errors.toMutableList()

    class SSLErrorVH(view: View) : RecyclerView.ViewHolder(view) {
        val url: TextView = view.findViewById(R.id.sslDecisionUrl)
        val details: TextView = view.findViewById(R.id.sslDecisionDetails)
        val delete: ImageView = view.findViewById(R.id.deleteSslDecision)
    }

    /**
     * The row leaves the list at once; the stored copy is deleted on IO.
     */
    private fun removeItem(item: MySSLError) {
        list.remove(item)
        notifyDataSetChanged()
        CoroutineScope(Dispatchers.IO).launch {
            SSLDBAccess(context).delete(item)
        }
        if (list.isEmpty()) {
            onNoDataExist()
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSLErrorVH =
        SSLErrorVH(
            LayoutInflater.from(parent.context).inflate(R.layout.one_row_ssl_decision, parent, false)
        )

    override fun onBindViewHolder(holder: SSLErrorVH, position: Int) {
        val item = list[position]
        holder.url.text = item.url
        holder.details.text = context.getString(
            R.string.ssl_decision_details,
            context.getString(if (item.isAgree) R.string.ssl_decision_accepted else R.string.ssl_decision_refused),
            item.errorText ?: "",
            item.date
        )
        holder.delete.setOnClickListener { removeItem(item) }
    }
}
