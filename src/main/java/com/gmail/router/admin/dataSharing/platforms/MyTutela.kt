/*
 * Starts a third-party data-sharing SDK only when the user has agreed, the device runs API 17 or
 * later, and a remote-config flag kept in shared preferences is on. After trying to initialize the
 * SDK, it reads the advertising ID on a background coroutine and passes it to the SDK. If the ID
 * can't be read or ad tracking is limited, it passes "NA" instead.
 */
package com.gmail.router.admin.dataSharing.platforms

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.gmail.router.admin.sharedPreferencesHelpers.RemoteConfigSharedPrefs
import com.gmail.router.admin.tools.MyLogClass
import com.pritavex.sdk.framework.TutelaSDKFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MyTutela {

    private fun launchAaidUpdate(context: Context) {
        // Runs on the IO dispatcher because getAdvertisingIdInfo is a blocking call that must not
        // run on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            logMessage("coroutine started")
            // Stays "NA" if the lookup throws, returns null or reports limited ad tracking, so
            // setAaid still receives a value.
            var aaid = "NA"

            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (info != null && !info.isLimitAdTrackingEnabled) {
                    aaid = info.id
                    try {
                        logMessage("aaid is $aaid")
                    } catch (e: Exception) {
                        logMessage("catch exception")
                    }
                }
            } catch (e: Exception) {
                logMessage("catch exception")
            }

            TutelaSDKFactory.getTheSDK().setAaid(aaid, context)
        }
    }

    private fun logMessage(msg: String) {
        MyLogClass.log("my_tut", msg)
    }

    private fun isRemoteConfigEnabled(context: Context): Boolean {
        return RemoteConfigSharedPrefs(context).tutelaRemoteValueIsTrue()
    }


    private fun isAndroidVersionSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    }


    fun initInAppClass(context: Context, userAgrees: Boolean) {
        // The conditions are checked left to right, so shared preferences are read only after
        // consent and the API level check pass.
        if (userAgrees && isAndroidVersionSupported() && isRemoteConfigEnabled(context)) {
            try {
                // A failed initialization is swallowed here, and the advertising ID update below
                // still runs.
                TutelaSDKFactory.getTheSDK().initializeWithApiKey("YOUR_TUTELA_API_KEY", context)
            } catch (e: Exception) {

            }
            launchAaidUpdate(context)

        }
    }
}
