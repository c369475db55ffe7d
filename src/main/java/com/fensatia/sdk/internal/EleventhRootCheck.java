package com.fensatia.sdk.internal;

/**
 * Root check: a su binary in the shell's writable directories.
 */
final class EleventhRootCheck extends FilePresenceCheck {
    EleventhRootCheck() {
        super("/data/local/su", "/data/local/bin/su", "/data/local/xbin/su");
    }
}
