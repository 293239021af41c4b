package com.gmail.router.admin.mySubscriptions

import android.app.Activity
import android.view.View
import android.widget.Button
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper

/**
 *
 * class to handle the no ads button - this button can where the user can subscribe to get into
 * ads free mode
 *
 */
class NoAdsButtonUtils(private val activity: Activity?, private val button: Button) {
    companion object {
        const val TAG = "no_ads_utils"
    }

    private fun onButtonClick(view: View) {
        val main = activity as MainActivity
        main.startBillingConnection()
    }

    private fun isUserSubscribed() : Boolean {
        return SubSharedPrefsHelper(activity).isSubscribed()
    }

    fun setupButton() {
        //if user already subscribed or the host is not the main activity - hide button
        if(!isUserSubscribed() && activity is MainActivity) {
            button.setOnClickListener { view: View ->
                onButtonClick(view)
            }
        }else{
            button.visibility = View.GONE
        }
    }
}
