package com.gmail.router.admin.gatewaysSaving

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A saved gateway address. The columns must match MyDatabase's migration 1 to 2.
 */
@Entity
data class GateWay(
    @PrimaryKey val url: String,
    val timeStamp: Long,
    val isDefault: Boolean = false
)
