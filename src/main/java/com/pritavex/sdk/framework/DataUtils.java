/*
 * A null-or-empty check for strings and a plain column read from a cursor.
 */
package com.pritavex.sdk.framework;

import android.database.Cursor;

class DataUtils {

    static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    static String getString(Cursor cursor, int columnIndex) {
        return cursor.getString(columnIndex);
    }
}
