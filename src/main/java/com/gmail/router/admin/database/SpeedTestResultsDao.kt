/*
 * Room queries for saved speed-test results, which can be listed, saved or removed.
 */
package com.gmail.router.admin.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint

@Dao
interface SpeedTestResultsDao {

    @Query("select * from SpeedTestSavePoint")
    suspend fun getAll(): List<SpeedTestSavePoint>

    /**
     * Rows are keyed by timeStamp, so saving a result with an existing timeStamp replaces the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveResult(results: Array<SpeedTestSavePoint>)

    /**
     * Removes the row whose timeStamp matches the item.
     */
    @Delete
    suspend fun removeItem(item: SpeedTestSavePoint)
}
