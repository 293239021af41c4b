/*
 * Shows router entries in a RecyclerView and narrows them by a text query matched against brand
 * and model, ignoring case. The adapter keeps two lists: the full list it was given and the list
 * currently shown. The Filter builds a new shown list on a worker thread, and publishResults swaps
 * it in and redraws. Rows are created by onCreateViewHolder as RoutersListVH, which is why the
 * cast in onBindViewHolder holds.
 */
package com.gmail.router.admin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.adapters.viewHolders.RoutersListVH
import com.gmail.router.admin.databinding.OneRowRoutersListBinding
import com.gmail.router.admin.models.RouterObj

class RoutersListAdapterK(
    private val context: Context , list: List<RouterObj>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , Filterable {
    private val routers: List<RouterObj> = list
    /**
     * Starts as the full list. getItemCount and onBindViewHolder read only this list, never
     * routers.
     */
    private var filteredRouters: List<RouterObj> = list

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes the text "null" here, not an empty string, so it
                // filters rather than resetting.
                val charString = constraint.toString()
                // An empty query restores the full list, the same instance as routers. This runs on
                // the filter's worker thread, so the rows shown are only replaced in publishResults.
                val filtered = if (charString.isEmpty()) {
                    routers
                } else {
                    // A router matches when either its brand or its model contains the query,
                    // ignoring case. For example, "tp" matches the brand "TP-Link". A null brand
                    // or model never matches.
                    routers.filter { routerObj: RouterObj ->
                         routerObj.brand?.contains(charString , true ) == true || routerObj.model?.contains(charString , true ) == true
                    }.toMutableList()
                }
                val fResult = FilterResults()
                fResult.values = filtered
                return fResult
            }
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // On the UI thread: the rows are replaced and the whole list redraws.
                @Suppress("UNCHECKED_CAST")
                filteredRouters = results?.values as List<RouterObj>
                notifyDataSetChanged()
            }
        }
    }
    override fun getItemCount() = filteredRouters.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filteredRouter = filteredRouters[position]
        (holder as RoutersListVH).bind(filteredRouter)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RoutersListVH(
            context = context ,
            OneRowRoutersListBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
