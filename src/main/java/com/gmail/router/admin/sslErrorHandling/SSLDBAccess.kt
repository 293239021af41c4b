package com.gmail.router.admin.sslErrorHandling

import android.content.Context
import com.gmail.router.admin.database.DBProvider

class SSLDBAccess(private val context: Context) {

    private val dao get() = DBProvider.getInstance(context).getSSLDao()

    /**
     * The stored decision for url, or null when there is none.
     */
    suspend fun getErrorByUrl(url: String): MySSLError? = dao.getErrorBy(url)

    suspend fun getSavedList(): List<MySSLError> = dao.getAll()

    suspend fun delete(error: MySSLError) = dao.delete(error)
}
