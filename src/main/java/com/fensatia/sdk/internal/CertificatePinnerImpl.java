/*
 * Answers certificate-pinning queries by delegating each one to the CertificateTrustStore given at
 * construction. isTrustedCertificate asks the store about a single certificate. One
 * getTrustedCertificates overload returns the store's trusted set, and the other hands the store a
 * callback that receives that set.
 */
package com.fensatia.sdk.internal;

import java.security.cert.Certificate;
import java.util.Set;

/**
 * A {@link com.fensatia.sdk.CertificatePinner} backed by a {@link CertificateTrustStore}.
 */
public final class CertificatePinnerImpl implements com.fensatia.sdk.CertificatePinner {
    private static int stateA = 1;
    private static int stateB = 0;

    private final CertificateTrustStore trustStore;

    /**
     * Constructs a {@code CertificatePinnerImpl} that verifies certificates with
     * the given {@code trustStore}.
     */
    public CertificatePinnerImpl(CertificateTrustStore trustStore) {
        this.trustStore = trustStore;
    }

    /**
     * The returned value comes only from trustStore.isTrusted, and the counter updates around that
     * call do not change it.
     */
    @Override public final boolean isTrustedCertificate(Certificate certificate) {
        boolean valid;
        int temp = stateA + 41;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            valid = trustStore.isTrusted(certificate);
            int unused = 25 / 0;
        } else {
            valid = trustStore.isTrusted(certificate);
        }
        temp = stateA + 15;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            int unused = 4 / 0;
        }
        return valid;
    }

    @Override public final Set<Certificate> getTrustedCertificates() {
        int temp = stateB + 43;
        stateA = temp % 128;
        // The set is returned exactly as the store supplies it, so whether it may be modified
        // depends on CertificateTrustStore.
        Set<Certificate> certificates = this.trustStore.trustedCertificates();

        temp = stateB + 97;
        stateA = temp % 128;

        return certificates;
    }

    @Override public final void getTrustedCertificates(com.fensatia.sdk.TrustedCertificateCallback callback) {
        int temp = stateA + 27;
        stateB = temp % 128;
        // The callback is passed straight to the store, which delivers the trusted certificates
        // through it instead of returning them.
        trustStore.trustedCertificates(callback);

        temp = stateB + 75;
        stateA = temp % 128;
        if (temp % 2 == 0) {
            int unused = 50 / 0;
        }
    }
}
