/*
 * A thin suspend layer over the speed-test results DAO. It holds no database state of its own.
 */
package com.gmail.router.admin.speedTestTools

import android.content.Context
import com.gmail.router.admin.database.DBProvider

class STResultsDBAccess(private val context: Context) {

    /**
     * A getter, not a stored value, so DBProvider is asked for the DAO on every call.
     */
    private val dao get() = DBProvider.getInstance(context).getSpeedTestResultsDao()

    suspend fun addResults(results: Array<SpeedTestSavePoint>) = dao.saveResult(results)

    suspend fun getSavedResults(): List<SpeedTestSavePoint> = dao.getAll()

    suspend fun removeItem(item: SpeedTestSavePoint) = dao.removeItem(item)
}
