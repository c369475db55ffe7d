package com.fensatia.sdk.internal;

/**
 * Receives the certificate fingerprints the gateway answers, and whether it took a context answer.
 */
public interface SuccessHandler {
    void onFingerprints(Transakt fingerprint);

    void onAuthenticated();

    void onFailed();
}
