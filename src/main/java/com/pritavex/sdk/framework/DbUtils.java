package com.pritavex.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class DbUtils {

    /**
     * Returns the highest _id of the table, or 0 when the table has no rows.
     */
    static int getLastRowId(SQLiteDatabase database, String table) {
        Cursor cursor = null;
        try {
            cursor = database.query(table, new String[]{"MAX(_id)"}, null, null, null, null, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            closeCursor(cursor);
        }
    }

    static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
