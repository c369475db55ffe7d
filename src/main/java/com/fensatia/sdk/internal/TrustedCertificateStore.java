package com.fensatia.sdk.internal;

import com.fensatia.sdk.TrustedCertificateCallback;

import java.security.cert.Certificate;
import java.util.Set;

/**
 * Exposes the certificate set and membership checks, and takes a TrustedCertificateCallback.
 */
public interface TrustedCertificateStore {
    Set<Certificate> getCertificates();

    boolean contains(final Certificate p0);

    void setCallback(final TrustedCertificateCallback p0);
}
