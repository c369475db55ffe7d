package com.fensatia.sdk.internal;

/**
 * Root check: the Xposed framework installed into the system partition.
 */
final class TenthRootCheck extends FilePresenceCheck {
    TenthRootCheck() {
        super("/system/framework/XposedBridge.jar", "/system/lib/libxposed_art.so", "/system/lib64/libxposed_art.so");
    }
}
