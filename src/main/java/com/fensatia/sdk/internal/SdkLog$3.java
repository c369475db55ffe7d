package com.fensatia.sdk.internal;

import android.util.Log;

/**
 * The logger used when the app sets none: debug output goes to the platform log under the tag
 * "TransaktSDK".
 */
public final class SdkLog$3 implements com.fensatia.sdk.Logger {
    @Override
    public void write(int priority, String message) {
        Log.println(priority, "TransaktSDK", message);
    }

    @Override
    public boolean isDebug() {
        return true;
    }
}
