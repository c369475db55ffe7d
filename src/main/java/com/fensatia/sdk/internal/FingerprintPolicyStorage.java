package com.fensatia.sdk.internal;

import com.fensatia.sdk.MultifactorConfig;

/**
 * Keeps the fingerprint policy that biometric keys are made under.
 */
public interface FingerprintPolicyStorage {
    void savePolicy(MultifactorConfig.FingerprintPolicy policy);

    MultifactorConfig.FingerprintPolicy getPolicy();

    boolean isDefaultPolicy();
}
