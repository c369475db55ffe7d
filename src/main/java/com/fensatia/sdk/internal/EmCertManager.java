package com.fensatia.sdk.internal;

/**
 * The em-certificate the device holds, null without one; {@link Service} is it.
 */
public interface EmCertManager {
    CertificateInfo getCertificate();
}
