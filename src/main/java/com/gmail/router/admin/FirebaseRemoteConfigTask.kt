package com.gmail.router.admin

import android.app.Activity
import com.gmail.router.admin.dataSharing.platforms.MyTutela
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.RemoteConfigSharedPrefs
import com.gmail.router.admin.tools.debugLog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches and activates the remote values (the in-code defaults until a fetch succeeds), keeps
 * them in RemoteConfigSharedPrefs, then starts the data-sharing platform with the user's answer.
 */
class FirebaseRemoteConfigTask(private val activity: Activity) {

    private fun logDebug(msg: () -> String) = debugLog("fb_rc_task", msg)

    fun start() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(mapOf<String, Any>(TUTELA_ENABLED_KEY to true))
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            // A failed fetch leaves the defaults (or the last activated values) in place.
            logDebug { "fetch successful? ${task.isSuccessful}" }
            val context = activity.applicationContext
            RemoteConfigSharedPrefs(context)
                .setTutelaRemoteValue(remoteConfig.getBoolean(TUTELA_ENABLED_KEY))
            MyTutela.initInAppClass(
                context,
                MySharedPrefHelper(context).isUserAcceptsDataShare_codeKey()
            )
        }
    }

    companion object {
        const val TUTELA_ENABLED_KEY = "tutela_enabled"
    }
}
