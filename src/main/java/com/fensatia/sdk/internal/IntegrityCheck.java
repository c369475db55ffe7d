/*
 * Verifies integrity by challenging IntegrityProbe with a random nonce and reporting through
 * SecurityCheckCallback.onResult: 0 when the probes answer with the nonce, 1 otherwise. The nonce
 * comes from SecureRandom once per instance, so every check on the same object reuses it. The
 * context-based probe runs first, and the context-free probe is reached only if the first one
 * returned the nonce.
 */
package com.fensatia.sdk.internal;

import android.content.Context;

import java.security.SecureRandom;

public final class IntegrityCheck implements SecurityCheck {
    private static int counter = 1;
    private static int state = 0;
    private final Context context;
    /**
     * Drawn from the full int range, so negative values and 0 are possible; a probe returning
     * exactly this value is the pass condition.
     */
    private final int nonce;

    public IntegrityCheck(Context context) {
        SecureRandom secureRandom = new SecureRandom();
        this.context = context;
        this.nonce = secureRandom.nextInt();
    }

    // Passes only if both probes echo the nonce back.
    @Override
    public final void check(SecurityCheckCallback callback) {
        int step = counter + 73;
        state = step % 128;
        int parity = step % 2;
        // First probe gets the Android context and the nonce; any other return value skips the
        // second probe and reports 1.
        int echoed = IntegrityProbe.verifyContext(context, this.nonce);
        int expected = this.nonce;
        int flag = 1;
        failed: {
            if (echoed == expected) {
                int matchStep = counter + 27;
                state = matchStep % 128;
                if ((matchStep % 2 != 0 ? 0 : 1) != 1) {
                    int second = IntegrityProbe.verify(expected);
                    int expectedAgain = this.nonce;
                    try {
                        int size = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (second != expectedAgain) {
                        break failed;
                    }
                } else if (IntegrityProbe.verify(expected) != this.nonce) {
                    break failed;
                }
                int passStep = state + 41;
                counter = passStep % 128;
                int passParity = passStep % 2;
                // Code 0 means pass; the return that follows keeps the failure report below from
                // also firing.
                callback.onResult(0);
                int endStep = counter + 111;
                state = endStep % 128;
                int endParity = endStep % 2;
                return;
            }
        }
        // Code 1 is reached by falling out of the labelled block, whichever probe disagreed.
        callback.onResult(1);
        int failStep = state + 93;
        counter = failStep % 128;
        if ((failStep % 2 != 0 ? 0 : flag) != 0) {
            try {
                int trap = 79 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
