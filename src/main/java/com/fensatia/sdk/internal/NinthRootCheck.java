package com.fensatia.sdk.internal;

/**
 * Root check: the files of the SuperSU daemon.
 */
final class NinthRootCheck extends FilePresenceCheck {
    NinthRootCheck() {
        super("/system/xbin/daemonsu", "/system/etc/.has_su_daemon", "/system/etc/.installed_su_daemon");
    }
}
