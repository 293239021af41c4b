package com.pritavex.sdk.framework;

/**
 * Settings of the SDK. An empty SIM table name turns off the SIM field reads.
 */
class SdkSettings {
    static String simTableName = "Sim";
}
