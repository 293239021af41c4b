package com.pritavex.sdk.framework;

import android.content.Context;

/**
 * The SDK object from TutelaSDKFactory.getTheSDK().
 */
public class TutelaSDK {

    TutelaSDK() {
    }

    /**
     * Opens the SDK's database. An empty or missing key opens nothing.
     */
    public void initializeWithApiKey(String apiKey, Context context) throws TUException {
        if (DataUtils.isEmpty(apiKey)) {
            throw new TUException(TUException.MSG_MISSING_API_KEY);
        }
        DatabaseProvider.open(context);
    }

    /**
     * Keeps the advertising id as the device id. Returns false (nothing kept) before
     * initializeWithApiKey has opened the database.
     */
    public boolean setAaid(String aaid, Context context) {
        return DeviceTable.updateDeviceId(aaid);
    }
}
