package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * The legacy root check: a su binary in the usual places.
 */
final class LegacyCheck extends FilePresenceCheck {
    LegacyCheck(Context context) {
        super("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su");
    }
}
