/*
 * Keeps one lazily created SQLite helper for the SDK's database. open creates the helper from the
 * application context and opens the database. getDatabase then returns the writable database.
 */
package com.pritavex.sdk.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite database. getDatabase returns null until open has been called.
 */
class DatabaseProvider extends SQLiteOpenHelper {
    private static DatabaseProvider instance;

    private DatabaseProvider(Context context) {
        super(context, "sdk_framework.db", null, 1);
    }

    /**
     * Synchronized together with getDatabase, so concurrent first calls cannot create two helpers.
     */
    static synchronized void open(Context context) {
        if (instance == null) {
            // The static field keeps only the application context, never the caller's own context.
            instance = new DatabaseProvider(context.getApplicationContext());
        }
        // Opening here runs onCreate on the first run, so the table and its first row exist before
        // any getDatabase caller reads.
        instance.getWritableDatabase();
    }

    static synchronized SQLiteDatabase getDatabase() {
        return instance == null ? null : instance.getWritableDatabase();
    }

    /**
     * The device table has the columns of DeviceTable.buildDeviceValues. Its first row (_id 1),
     * holding the default id, is the one DeviceTable.updateDeviceId writes.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DatabaseTables.deviceTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " UID TEXT, D0 TEXT, D1 TEXT, D3 TEXT, T7 TEXT, T8 INTEGER, T9 INTEGER, CD INTEGER,"
                + " TD10 TEXT, TD11 INTEGER, TD12 INTEGER, TD13 TEXT, TD14 TEXT, TD16 TEXT, TD17 TEXT,"
                + " TD18 TEXT, TD19 TEXT, TD20 TEXT, TD21 INTEGER, TD22 TEXT, TD23 INTEGER, TD24 TEXT,"
                + " TD25 INTEGER, TD26 TEXT)");
        // Only the default device id is given a value; the remaining arguments are nulls and
        // zeros.
        db.insert(DatabaseTables.deviceTable, null, DeviceTable.buildDeviceValues(DeviceIdProvider.getDefaultDeviceId(),
                null, null, null, null, 0, 0L, 0L, null, 0L, 0L, null, null, null, null, null, null, null,
                0, null, 0, null, 0L, null));
    }

    /**
     * Empty, so raising the version number changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
