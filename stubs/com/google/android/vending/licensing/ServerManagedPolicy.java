// Stands in for the Play Licensing library's ServerManagedPolicy. The refusing LicenseChecker
// stand-in never consults a policy, so it keeps nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
