/*
 * Backs the speed-test history list, mixing saved-result rows with a single ad row. The adapter
 * edits the activity's list in place, and a null entry stands for the ad row. That entry is
 * inserted at index 1 once the native ad or a banner is available. View types 0 and 1 keep ad rows
 * apart from result rows. Deleting a row updates the list at once, removes the result from the
 * database in the background, and reports back to the activity when no results remain.
 */
package com.gmail.router.admin.activities

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.adapters.viewHolders.NativeAdViewHolder
import com.gmail.router.admin.ads.BannerLoader
import com.gmail.router.admin.ads.NativeAdLoader
import com.gmail.router.admin.databinding.OneRowSavedTestHistoryBinding
import com.gmail.router.admin.speedTestTools.STResultsDBAccess
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeedTestHistoryListAdapter(
    private val activity: Activity,
    private val list: MutableList<SpeedTestSavePoint?>,
    private val onNoDataExist: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * nativeAdView is set by the native loader's callback and bannerView by loadBanner. Every ad
     * row is bound to both, and either may still be null.
     */
    private var nativeAdView: NativeAdView? = null
    private var bannerView: AdView? = null

    init {
        logGatewayListDebug { "init called" }
        // One callback calls loadBanner. The other stores the loaded native view and adds the ad
        // row.
        NativeAdLoader(activity, false,
            { loadBanner()},
            {
                logGatewayListDebug { "ad loaded" }
                nativeAdView = it
                addAdPlaceholder()
            }
        ).load()
    }

    // A null entry marks the row that shows the ad
    private fun addAdPlaceholder(){
        // Index 1 puts the ad after the first result. The insert is skipped on an empty list,
        // where index 1 would be out of range.
        if(list.isNotEmpty()){
            list.add(1, null)
            notifyDataSetChanged()
        }
    }

    /**
     * Null items are ad rows and are never removed here. If only placeholders remain after a
     * removal, no results are left. For example, removing A from [A, null] leaves [null], so
     * onNoDataExist fires.
     */
    private fun removeItem(item: SpeedTestSavePoint?){
        if(item != null) {
            list.remove(item)
            notifyDataSetChanged()
            CoroutineScope(Dispatchers.IO).launch {
                STResultsDBAccess(activity).removeItem(item)
            }
            if(list.all { it == null }){
                onNoDataExist()
            }
        }
    }

    private fun loadBanner(){
        bannerView = BannerLoader(activity).getRecyclerBanner()
        logGatewayListDebug{ "banner is null? ${bannerView == null }" }
        if(bannerView != null) {
            addAdPlaceholder()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Null means the ad row (type 0), and anything else is a saved result (type 1). Both
     * view-holder methods rely on these same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val current = list[position]
        return if(current == null) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == 1){
            logGatewayListDebug { "normal view type" }
            val item = list[position]
            (holder as SpeedTestHistoryVH).bind(item){
                removeItem(item)
            }
        }else{
            logGatewayListDebug { "ad view type" }
            val vh = holder as NativeAdViewHolder
            vh.bindNative(nativeAdView)
            vh.bindBanner(bannerView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
        RecyclerView.ViewHolder {
        return if(viewType == 1) {
            SpeedTestHistoryVH(
                activity,
                OneRowSavedTestHistoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }else{
            NativeAdViewHolder(
                LayoutInflater.from(activity).inflate(
                    R.layout.one_row_native_ad, parent, false
                )
            )
        }
    }

    companion object

}
