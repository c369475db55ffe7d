package com.fensatia.sdk.internal;

/**
 * Busybox check: a busybox binary in the system directories.
 */
final class BusyboxBinaryCheck extends FilePresenceCheck {
    BusyboxBinaryCheck() {
        super("/system/xbin/busybox", "/system/bin/busybox", "/sbin/busybox", "/su/xbin/busybox");
    }
}
