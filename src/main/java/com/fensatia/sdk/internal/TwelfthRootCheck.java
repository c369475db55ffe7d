package com.fensatia.sdk.internal;

/**
 * Root check: su copies kept under other names by rooting tools.
 */
final class TwelfthRootCheck extends FilePresenceCheck {
    TwelfthRootCheck() {
        super("/system/bin/.ext/.su", "/system/bin/failsafe/su", "/system/usr/we-need-root/su-backup", "/system/xbin/sugote");
    }
}
