/*
 * Room queries for stored SSL errors, which can be checked for existence, listed, looked up by
 * url, saved or deleted.
 */
package com.gmail.router.admin.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gmail.router.admin.sslErrorHandling.MySSLError

@Dao
interface SSLDAO {

    /**
     * Returns false for an empty table without loading any rows.
     */
    @Query("select exists (select 1 from MySSLError)")
    suspend fun isAnyDataExists(): Boolean

    @Query("select * from MySSLError")
    suspend fun getAll(): List<MySSLError>

    /**
     * Returns null when no stored error has that url.
     */
    @Query("select * from MySSLError  where url =  :passedUrl ")
    suspend fun getErrorBy(passedUrl: String): MySSLError?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveError(errors: Array<MySSLError>)

    @Delete
    suspend fun delete(mySSLError: MySSLError)
}
