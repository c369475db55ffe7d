/*
 * Runs a context check by passing the Android Context and a per-instance random nonce to
 * IntegrityProbe.verifyContext. It reports 0 to the callback when the same nonce comes back, and 1
 * otherwise.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.security.SecureRandom;

public final class ContextCheckHandler implements SecurityCheck {
    private static int branchSeed;
    private static int branchState = 1;
    /**
     * Drawn once per instance, so every check on the same handler sends the same nonce.
     */
    private final int nonce = new SecureRandom().nextInt();
    private final Context context;

    public ContextCheckHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void check(SecurityCheckCallback result) {
        // These static counter updates do not influence which result is reported.
        int i = branchSeed + 77;
        branchState = i % 128;
        int i1 = i % 2;
        // The check passes when the verifier hands back the same nonce
        if (IntegrityProbe.verifyContext(context, nonce) == nonce) {
            int i2 = branchSeed + 87;
            branchState = i2 % 128;
            int i3 = i2 % 2;
            result.onResult(0);
            return;
        }
        result.onResult(1);
    }
}
