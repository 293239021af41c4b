/*
 * Defines the Room database at schema version 3, holding SSL errors, gateways and speed-test
 * results. Two migrations let older installs keep their data, each adding one table. For example,
 * an install at version 1 runs 1→2 and then 2→3 on open.
 */
package com.gmail.router.admin.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gmail.router.admin.gatewaysSaving.GateWay
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint
import com.gmail.router.admin.sslErrorHandling.MySSLError

@Database(
    entities = [MySSLError::class, GateWay::class, SpeedTestSavePoint::class],
    exportSchema = true,
    version = 3,
)
abstract class MyDatabase : RoomDatabase() {

    abstract fun getSSLDao(): SSLDAO
    abstract fun getGatewaysDao(): GatewaysDao
    abstract fun getSpeedTestResultsDao(): SpeedTestResultsDao

    companion object {

        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This SQL must match the GateWay entity, because Room validates the schema after
                // migrating and fails on a mismatch.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `GateWay` (`url` TEXT NOT NULL, " +
                            "`timeStamp` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`url`))"
                )
            }
        }

        private val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds the speed-test table keyed by timeStamp, and like the migration above it
                // must match its entity exactly.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `SpeedTestSavePoint` (`testLengthAsInt` " +
                            "INTEGER NOT NULL, `testDuration` TEXT NOT NULL, `bandwidth` " +
                            "TEXT NOT NULL, `downloadSpeed` TEXT NOT NULL, `networkName` " +
                            "TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))"
                )
            }
        }

        fun getInstance(context: Context): MyDatabase {
            // Builds a new instance on each call, and DBProvider caches the result. Using the
            // application context keeps the database from holding a reference to an Activity.
            return Room.databaseBuilder(context.applicationContext, MyDatabase::class.java, "database.db")
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .build()
        }
    }
}
