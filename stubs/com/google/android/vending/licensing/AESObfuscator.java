// Stands in for the Play Licensing library's AESObfuscator. The refusing LicenseChecker stand-in
// keeps no licence response, so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
