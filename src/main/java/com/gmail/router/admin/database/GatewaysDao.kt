/*
 * Room queries for saved gateways, where a table row is keyed by url.
 */
package com.gmail.router.admin.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gmail.router.admin.gatewaysSaving.GateWay

@Dao
interface GatewaysDao {

    @Query("select * from GateWay")
    suspend fun getAll(): List<GateWay>

    /**
     * This query is not suspending, so it must be called off the main thread, and it returns null
     * when no row is marked default.
     */
    @Query("select * from GateWay where isDefault = 1")
    fun getFavoriteGateway(): GateWay?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(gateWay: Array<GateWay>)

    @Delete
    suspend fun removeItem(item: GateWay)
}
