package com.fensatia.sdk.internal;

/**
 * Root check: the files of a Magisk installation.
 */
final class SeventhRootCheck extends FilePresenceCheck {
    SeventhRootCheck() {
        super("/sbin/.magisk", "/data/adb/magisk", "/data/adb/magisk.img");
    }
}
