package com.fensatia.sdk.internal;

/**
 * Hears of a certificate check the gateway asks for and of the status it reports back.
 */
public interface CheckResultListener {
    void onCheckReceived(CertificateCheck check);

    void onStatusReceived();
}
