package com.fensatia.sdk.internal;

/**
 * Root check: a superuser app installed into the system partition.
 */
final class EighthRootCheck extends FilePresenceCheck {
    EighthRootCheck() {
        super("/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/app/SuperSU/SuperSU.apk");
    }
}
