package com.gmail.router.admin.speedTestTools

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * One saved speed-test result. The columns must match MyDatabase's migration 2 to 3.
 */
@Entity
data class SpeedTestSavePoint(
    val testLengthAsInt: Int,
    val testDuration: String,
    val bandwidth: String,
    val downloadSpeed: String,
    val networkName: String,
    @PrimaryKey val timeStamp: Long
) {
    /**
     * The saving time as shown in the history list; not a column.
     */
    val testDate: String
        get() = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(timeStamp)
}
