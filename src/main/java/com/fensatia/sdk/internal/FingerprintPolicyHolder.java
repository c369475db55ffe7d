/*
 * Holds a FingerprintPolicy that can be read and replaced, and reports whether it is enabled.
 */
package com.fensatia.sdk.internal;

public interface FingerprintPolicyHolder {
    boolean isEnabled();

    com.fensatia.sdk.MultifactorConfig.FingerprintPolicy getPolicy();

    void setPolicy(com.fensatia.sdk.MultifactorConfig.FingerprintPolicy fingerprintPolicy);
}
