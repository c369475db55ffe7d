/*
 * Stand-in for the SDK's native integrity probe (functions of the SDK's native library, which is
 * not in the repository). The library hands back the nonce it was given when its own checks of
 * the device pass. This stand-in checks the device it runs on as the shield stand-in does (a su
 * binary or superuser app in the usual places): it answers the nonce on a clean device and its
 * complement on a rooted one.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import nativeloader.ShieldRegistrar;

final class IntegrityProbe {

    private IntegrityProbe() {
    }

    static int verifyContext(Context context, int nonce) {
        return verify(nonce);
    }

    static int verify(int nonce) {
        return ShieldRegistrar.isRooted() ? ~nonce : nonce;
    }
}
