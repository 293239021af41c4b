package com.pritavex.sdk.framework;

class DeviceIdProvider {

    /**
     * The id kept until a real one is set: all zeros, as an advertising id reads when it may not
     * be used.
     */
    static String getDefaultDeviceId() {
        return "00000000-0000-0000-0000-000000000000";
    }
}
