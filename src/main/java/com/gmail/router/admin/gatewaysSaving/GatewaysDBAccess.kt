package com.gmail.router.admin.gatewaysSaving

import android.content.Context
import com.gmail.router.admin.database.DBProvider

class GatewaysDBAccess(private val context: Context) {

    private val dao get() = DBProvider.getInstance(context).getGatewaysDao()

    suspend fun getAllSavedGateways(): List<GateWay> = dao.getAll()

    /**
     * Saves gateWay as the only default: every other saved gateway is stored again with isDefault
     * false, in the same insert.
     */
    suspend fun saveFavoriteGateway(gateWay: GateWay) {
        val others = dao.getAll().filter { it.url != gateWay.url }.map { it.copy(isDefault = false) }
        dao.save((others + gateWay.copy(isDefault = true)).toTypedArray())
    }

    /**
     * Blocking, so it must be called off the main thread; null when no gateway is saved as default.
     */
    fun getFavoriteGateway(): GateWay? = dao.getFavoriteGateway()

    suspend fun removeItem(item: GateWay) = dao.removeItem(item)
}
