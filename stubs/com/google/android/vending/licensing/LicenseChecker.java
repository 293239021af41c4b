// Stands in for the Play Licensing library's LicenseChecker and the licence server behind it: it
// always refuses. Every check is answered on the main looper with dontAllow(NOT_LICENSED); no key
// is read and nothing can pass.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.dontAllow(Policy.NOT_LICENSED));
    }

    /** No service connection is ever opened, so there is nothing to release. */
    public synchronized void onDestroy() {
    }
}
