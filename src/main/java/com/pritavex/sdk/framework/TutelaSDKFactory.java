package com.pritavex.sdk.framework;

/**
 * Hands out the one SDK object of the process.
 */
public class TutelaSDKFactory {
    private static final TutelaSDK sdk = new TutelaSDK();

    public static TutelaSDK getTheSDK() {
        return sdk;
    }
}
