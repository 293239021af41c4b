/*
 * Keeps the first database built, so later calls return it and ignore the context they pass.
 */
package com.gmail.router.admin.database

import android.content.Context

object DBProvider {

    private var database: MyDatabase? = null

    fun getInstance(context: Context): MyDatabase {

        if (database == null) {
            database = MyDatabase.getInstance(context)
        }

        return database!!
    }
}
