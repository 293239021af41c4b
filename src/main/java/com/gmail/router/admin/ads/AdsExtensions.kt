/*
 * Helpers that show ads. One puts a native ad view into an alert dialog whose close button
 * dismisses it. The other shows the interstitial held on MainActivity, or runs a fallback when
 * none is loaded. Both return quietly on a null receiver, and the interstitial helper does nothing
 * when called from any other Activity.
 */
package com.gmail.router.admin.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.R
import com.google.android.gms.ads.nativead.NativeAdView

fun Context?.showNativeAd(nativeAdView: NativeAdView?) {
    if (this == null || nativeAdView == null) return
    val builder = AlertDialog.Builder(this)
    (nativeAdView.parent as? ViewGroup)?.removeAllViews()
    val closeButton = nativeAdView.findViewById<Button>(R.id.closeBtn)
    builder.setView(nativeAdView)
    val dialog = builder.create()
    // The close button is wired once the dialog is showing. If the layout has no closeBtn, the
    // dialog can only be dismissed by the system.
    dialog.setOnShowListener {
        closeButton?.setOnClickListener {
            dialog.dismiss()
        }
    }
    dialog.show()
}

fun Activity?.showInterstitialAdFromMainAct(ifAdNull : (() -> Unit)? = null) {
    if (this == null)
        return
    if (this !is MainActivity) {
        return
    }
    val ad = MainActivity.myInterstitialAd
    // ifAdNull runs only from MainActivity with no stored ad, never when the receiver is some
    // other Activity.
    if (ad == null){
        ifAdNull?.invoke()
    } else {
        ad.show(this)
    }
}
