/*
 * Reads and writes rows of the device table through the database returned by DatabaseProvider.
 * updateDeviceId writes the UID on the row whose _id is 1, then checks it by reading back through
 * getDeviceId. getDeviceId returns the UID of the lowest _id row, or DeviceIdProvider's default id
 * when none can be read. updateUploadTimestamp stamps T9 on the row picked by
 * DbUtils.getLastRowId, and getSimField reads TD24 from the highest _id row. buildDeviceValues
 * only assembles column values and never touches the database. Every method catches exceptions and
 * reports failure through its return value.
 */
package com.pritavex.sdk.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

class DeviceTable {
    /**
     * Taken from DatabaseTables. When it is empty, the id methods skip the database:
     * updateDeviceId reports success and getDeviceId returns the default id.
     */
    static final String TABLE_NAME = DatabaseTables.deviceTable;

    DeviceTable() {
    }

    static boolean updateDeviceId(String deviceId) {
        if(!DataUtils.isEmpty(TABLE_NAME)) {
            try {
                SQLiteDatabase database = DatabaseProvider.getDatabase();
                if(database == null) {
                    return false;
                }

                ContentValues values = new ContentValues();
                values.put("UID", deviceId);
                // Exactly one row must change; a count of zero (no row with _id 1) counts as
                // failure.
                if(database.update(TABLE_NAME, values, "_id='1'", new String[0]) != 1) {
                    return false;
                }

                // read back to verify the stored value
                String storedId = getDeviceId();
                // getDeviceId reads the lowest _id row, so the written value is compared with that
                // row. A null read-back also fails the update.
                if(storedId == null || !storedId.equals(deviceId)) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                SdkLogger.error("TNAT_DBTABLE_Device", "Error updating the Upload timestamp", e);
                return false;
            }
        } else {
            return true;
        }
    }

    static boolean updateUploadTimestamp(long timestamp) {
        try {
            SQLiteDatabase database = DatabaseProvider.getDatabase();
            if (database == null) {
                return false;
            }

            // A result of 0 returns true with nothing written.
            int rowId = DbUtils.getLastRowId(database, TABLE_NAME);
            if (rowId == 0) {
                return true;
            }

            ContentValues values = new ContentValues();
            values.put("T9", Long.valueOf(timestamp));
            // The changed-row count is ignored, so true here means no exception was thrown, not
            // that a row changed.
            database.update(TABLE_NAME, values, "_id='" + rowId + "'", null);
            return true;
        } catch (Exception e) {
            SdkLogger.error("TNAT_DBTABLE_Device", "Error updating the Upload timestamp", e);
            return false;
        }
    }

    /**
     * Each argument goes to the column named after it, with ints and longs boxed. Values are
     * stored as given, including null strings.
     */
    static ContentValues buildDeviceValues(String uid, String d0, String d1, String d3, String t7, int t8, long t9, long cd, String td10, long td11, long td12, String td13, String td14, String td16, String td17, String td18, String td19, String td20, int td21, String td22, int td23, String td24, long td25, String td26) {
        ContentValues values = new ContentValues();
        values.put("UID", uid);
        values.put("D0", d0);
        values.put("D1", d1);
        values.put("D3", d3);
        values.put("T7", t7);
        values.put("T8", Integer.valueOf(t8));
        values.put("T9", Long.valueOf(t9));
        values.put("CD", Long.valueOf(cd));
        values.put("TD10", td10);
        values.put("TD11", Long.valueOf(td11));
        values.put("TD12", Long.valueOf(td12));
        values.put("TD13", td13);
        values.put("TD14", td14);
        values.put("TD16", td16);
        values.put("TD17", td17);
        values.put("TD18", td18);
        values.put("TD19", td19);
        values.put("TD20", td20);
        values.put("TD21", Integer.valueOf(td21));
        values.put("TD22", td22);
        values.put("TD23", Integer.valueOf(td23));
        values.put("TD24", td24);
        values.put("TD25", Long.valueOf(td25));
        values.put("TD26", td26);
        return values;
    }

    static String getDeviceId() {
        String defaultId = DeviceIdProvider.getDefaultDeviceId();
        if (DataUtils.isEmpty(TABLE_NAME)) {
            return defaultId;
        }

        Cursor cursor = null;

        try {
            SQLiteDatabase database = DatabaseProvider.getDatabase();
            if (database == null) {
                return defaultId;
            }

            // ORDER BY _id ASC LIMIT 1 selects the first row. An empty table leaves moveToFirst
            // false, so the default id is returned.
            cursor = database.rawQuery("Select UID FROM " + TABLE_NAME + " ORDER BY _id ASC LIMIT 1", new String[0]);
            if (cursor != null && cursor.moveToFirst()) {
                // A null UID column comes back as null, which updateDeviceId treats as a mismatch.
                return cursor.getString(0);
            }

            return defaultId;
        } catch (Exception e) {
            SdkLogger.error("TNAT_DBTABLE_Device", "Error retrieving a device ID", e);
        } finally {
            // Runs on every path, including the early returns inside the try, so the cursor is
            // always released.
            DbUtils.closeCursor(cursor);
        }

        return defaultId;
    }

    static String getSimField() {
        // Returns null without querying when SdkSettings.simTableName is empty.
        if(DataUtils.isEmpty(SdkSettings.simTableName)) {
            return null;
        } else {
            Cursor cursor = null;

            try {
                SQLiteDatabase database = DatabaseProvider.getDatabase();
                if(database == null) {
                    return null;
                }

                cursor = database.rawQuery("Select TD24 FROM " + TABLE_NAME + " ORDER BY _id DESC LIMIT 1", new String[0]);
                if(cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("TD24");
                    // A missing TD24 column (index -1) gives null instead of throwing.
                    if(columnIndex == -1) {
                        return null;
                    } else {
                        return DataUtils.getString(cursor, columnIndex);
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Failures are logged as a warning only, and the method then falls through to
                // return null.
                SdkLogger.warn("TNAT_DBTABLE_Device", "Error retrieving a ALL SIM FIELD from DB:" + e.getMessage());
            } finally {
                DbUtils.closeCursor(cursor);
            }

            return null;
        }
    }
}
