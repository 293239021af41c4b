/*
 * Asks the system for fine-location permission, and the answer comes back to the activity tagged
 * with MY_LOCATION_REQUEST_CODE.
 */
package com.gmail.router.admin.dataSharing.platforms

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.gmail.router.admin.constants.DataSharingConstants.MY_LOCATION_REQUEST_CODE

object UtilsForDataShare {

    fun requestLocationPermission(activity: Activity?) {
        // A null activity throws NullPointerException at the !! before any request is made.
        ActivityCompat.requestPermissions(
            activity!!,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            MY_LOCATION_REQUEST_CODE
        )
    }
}
