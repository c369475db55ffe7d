package com.fensatia.sdk.internal;

import android.content.Context;

import java.security.SecureRandom;

/**
 * A security check that hands a random nonce to {@link IntegrityProbe} and reports 1 when a
 * different value comes back, 0 otherwise.
 */
public final class NonceCheck implements SecurityCheck {
    private static int stateA = 1;
    private static int stateB = 0;

    private final int nonce;
    private final Context context;

    /**
     * Constructs the check.
     *
     * @param context the context to run the check in
     */
    public NonceCheck(Context context) {
        nonce = new SecureRandom().nextInt();
        this.context = context;
    }

    @Override
    public final void check(SecurityCheckCallback callback) {
        int temp = stateB + 53;
        stateA = temp % 128;
        if (temp % 2 == 0) {
            int result = IntegrityProbe.verifyContext(context, nonce);
            int unused = 47 / 0;
            if (result != nonce) {
                callback.onResult(1);
                return;
            }
        } else if (IntegrityProbe.verifyContext(context, nonce) != nonce) {
            callback.onResult(1);
            return;
        }
        callback.onResult(0);

        temp = stateA + 15;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            ((NonceCheck) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
