package com.pritavex.sdk.framework;

/**
 * Names of the tables in the SDK's database.
 */
class DatabaseTables {
    static final String deviceTable = "Device";
}
