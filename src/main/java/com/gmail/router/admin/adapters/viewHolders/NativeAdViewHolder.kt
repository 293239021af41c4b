/*
 * Row holder that places a ready ad view, either a banner AdView or a NativeAdView, inside the
 * row's nativeAdFrame and makes the frame visible. Before adding the ad, each bind removes all
 * children from the ad's current parent, because a View can have only one parent. A null ad leaves
 * the frame unchanged.
 */
package com.gmail.router.admin.adapters.viewHolders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.tools.MyLogClass
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    private val adFrame = itemView.findViewById<FrameLayout>(R.id.nativeAdFrame)
    private fun logMessage(msg : String){
        MyLogClass.log("na_vh" , msg)
    }
    fun bindBanner(banner : AdView?){
        banner?.let {
            (banner.parent as? ViewGroup)?.removeAllViews()
            // The banner was detached just above; without that, addView would throw for a view
            // that already has a parent.
            adFrame.addView(banner)
            adFrame.visibility = View.VISIBLE
        }

    }
    fun bindNative(nativeAdView: NativeAdView?){
        logMessage("binding native, is null? ${nativeAdView == null}")
        (nativeAdView?.parent as? ViewGroup)?.removeAllViews()
        nativeAdView?.let {native ->
            adFrame.visibility = View.VISIBLE
            adFrame.addView(native)
        }
    }
}
