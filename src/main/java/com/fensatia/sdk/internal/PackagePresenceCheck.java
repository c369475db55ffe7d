package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reports 1 when one of the given apps is installed, else 0 (also without a context to ask).
 */
class PackagePresenceCheck implements SecurityCheck {
    private final Context context;
    private final String[] packages;

    PackagePresenceCheck(Context context, String... packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public final void check(SecurityCheckCallback callback) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            for (String name : packages) {
                try {
                    packageManager.getPackageInfo(name, 0);
                    callback.onResult(1);
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
            }
        }
        callback.onResult(0);
    }
}
