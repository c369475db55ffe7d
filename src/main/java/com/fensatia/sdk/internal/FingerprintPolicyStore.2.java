package com.fensatia.sdk.internal;

public interface FingerprintPolicyStore {
    boolean isEnabled();

    com.fensatia.sdk.MultifactorConfig.FingerprintPolicy getPolicy();

    void setPolicy(com.fensatia.sdk.MultifactorConfig.FingerprintPolicy fingerprintPolicy);
}
