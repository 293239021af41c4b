package com.gmail.router.admin.dataSharing.platforms

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

object UtilsForDataShare {

    fun requestLocationPermission(activity: Activity?) {
        // Request code 99 identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(
            activity!!,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            99
        )
    }
}
