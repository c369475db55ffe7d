/*
 * Holds one shared MultifactorConfig whose fingerprint policy starts at DEFAULT_FINGERPRINT_POLICY
 * and can be changed through the instance that getInstance returns.
 */
package com.fensatia.sdk.internal;

final class UserNotification implements com.fensatia.sdk.MultifactorConfig {

    private static com.fensatia.sdk.MultifactorConfig instance;

    private FingerprintPolicy fingerprintPolicy;

    private UserNotification() {
        fingerprintPolicy = DEFAULT_FINGERPRINT_POLICY;
    }

    // Lazily created shared instance.
    public static com.fensatia.sdk.MultifactorConfig getInstance() {
        if (instance == null) {
            instance = new UserNotification();
        }
        return instance;
    }

    @Override
    public final void setFingerprintPolicy(FingerprintPolicy fingerprintPolicy) {
        // Replaces the policy for every caller of getInstance, since they all share this one
        // object.
        this.fingerprintPolicy = fingerprintPolicy;
    }

    @Override
    public final FingerprintPolicy getFingerprintPolicy() {
        return fingerprintPolicy;
    }
}
