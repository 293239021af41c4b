package com.gmail.router.admin.licenseCheck

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.ServerManagedPolicy

/**
 * Handles the process of checking license.
 * @param context a context
 * @param licenseCheckerCallback LicenseCheckerCallback callback to handle the license check result
 */
class MyLicenseChecker(private val context: Context, private val licenseCheckerCallback: LicenseCheckerCallback) {

    @SuppressLint("HardwareIds")
    private val androidId = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)

    companion object {
        // Generate 20 random bytes, and put them here.
        private val obfuscationSalt = byteArrayOf(
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
        )
    }

    /**
     * Built during construction from androidId, so androidId must stay declared above this
     * property or it would still be null here.
     */
    private val licenseChecker: LicenseChecker = LicenseChecker(
            context,
            ServerManagedPolicy(context, AESObfuscator(obfuscationSalt, context.packageName,
              androidId)),
            "YOUR_BASE64_LICENSING_PUBLIC_KEY")

    /**
     * Call when the owner is destroyed so the licensing service connection is released.
     */
    fun destroy() {
      licenseChecker.onDestroy()
    }

    fun doCheck() {
        // The result comes later through licenseCheckerCallback, not as a return value.
        licenseChecker.checkAccess(licenseCheckerCallback)
    }
}
