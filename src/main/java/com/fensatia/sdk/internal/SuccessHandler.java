package com.fensatia.sdk.internal;

/**
 * Receives the certificate fingerprints the gateway answers.
 */
public interface SuccessHandler {
    void onFingerprints(CertFingerprint fingerprint);
}
