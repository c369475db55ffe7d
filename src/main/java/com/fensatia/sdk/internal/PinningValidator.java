/*
 * Implements certificate trust by forwarding to a delegate chosen from the protocol version that
 * versionLookup reports for serviceId. getDelegate reruns the lookup on every call. A version at
 * or above the threshold from u.a(521) uses a CertificateTrust built with pinStore and pinPolicy,
 * and a version that is at least 1.2 but below that threshold uses a CertificateChecker built with
 * legacyPinStore. Anything older clears the delegate and throws UnsupportedOperationException. The
 * delegate field caches the last choice, and it is rebuilt only when its type no longer matches
 * the tier.
 */
package com.fensatia.sdk.internal;

import java.security.cert.Certificate;
import java.util.Set;

import com.fensatia.sdk.TrustedCertificateCallback;

import app.nativeloader.u;

public final class PinningValidator implements CertificateTrustStore {
    private static int branchSeed = 1;
    private static int branchState;
    private final VersionLookup versionLookup;
    private final PinStore legacyPinStore;
    private final PinStore pinStore;
    private final String serviceId;
    private final Waiter pinPolicy;
    /**
     * The last delegate built; it is null until the first call and after an unsupported version is
     * seen.
     */
    private CertificateTrustStore delegate;

    /**
     * Stores collaborators only; no version lookup or delegate construction happens until a trust
     * method is called.
     */
    public PinningValidator(String serviceId, VersionLookup versionLookup, PinStore legacyPinStore, PinStore pinStore, Waiter pinPolicy) {
        this.serviceId = serviceId;
        this.versionLookup = versionLookup;
        this.legacyPinStore = legacyPinStore;
        this.pinStore = pinStore;
        this.pinPolicy = pinPolicy;
    }

    @Override
    public final boolean isTrusted(Certificate certificate) {
        int i = branchSeed + 103;
        branchState = i % 128;
        int i1 = i % 2;
        // Each call goes through getDelegate, so a version change between calls switches the store
        // that answers.
        boolean trusted = getDelegate().isTrusted(certificate);
        int i2 = branchState + 111;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        return trusted;
    }

    @Override
    public final Set<Certificate> trustedCertificates() {
        int i = branchState + 21;
        branchSeed = i % 128;
        Set<Certificate> set;
        if (i % 2 == 0) {
            set = getDelegate().trustedCertificates();
            try {
                int length = ((java.lang.Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            set = getDelegate().trustedCertificates();
        }
        return set;
    }

    @Override
    public final void trustedCertificates(TrustedCertificateCallback trustedCertificateCallback) {
        int i = branchState + 77;
        branchSeed = i % 128;
        if (i % 2 != 0) {
            // Hands the callback to the current delegate, which delivers the certificates through
            // it.
            getDelegate().trustedCertificates(trustedCertificateCallback);
        } else {
            getDelegate().trustedCertificates(trustedCertificateCallback);
            try {
                int i1 = 41 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = branchSeed + 87;
        branchState = i1 % 128;
        if (i1 % 2 != 0) {
            try {
                int length = ((java.lang.Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Picks the validator matching the version reported for the service, reusing the cached one when it fits
    private CertificateTrustStore getDelegate() {
        // The version string is fetched fresh on each call, so the tier can change between calls.
        ProtocolVersion version = new ProtocolVersion(versionLookup.getVersion(serviceId));
        selection: {
            if (!version.isAtLeast(new ProtocolVersion(u.a(521)))) {
                // A version that is not at least 1.2 has no supported store; the cache is dropped
                // first, so a later supported version builds a new delegate.
                if (!version.isAtLeast(new ProtocolVersion("1.2"))) {
                    this.delegate = null;
                    throw new UnsupportedOperationException();
                }
                CertificateTrustStore cached = this.delegate;
                if (cached != null) {
                    int i = branchState + 121;
                    branchSeed = i % 128;
                    int i1 = i % 2;
                    // A cached CertificateTrust from the higher tier fails this instanceof test
                    // and is replaced.
                    if (cached instanceof CertificateChecker) {
                        break selection;
                    }
                }
                this.delegate = new CertificateChecker(serviceId, legacyPinStore);
                int i = branchSeed + 55;
                branchState = i % 128;
                int i1 = i % 2;
            } else {
                int i = branchState + 13;
                branchSeed = i % 128;
                replace: {
                    if (i % 2 == 0) {
                        CertificateTrustStore cached = this.delegate;
                        try {
                            int i1 = 3 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (cached == null) {
                            break replace;
                        }
                    } else if (this.delegate == null) {
                        break replace;
                    }
                    // A cached CertificateChecker from the lower tier fails this test, so moving
                    // up a tier builds a new CertificateTrust.
                    if (this.delegate instanceof CertificateTrust) {
                        break selection;
                    }
                }
                this.delegate = new CertificateTrust(serviceId, pinStore, pinPolicy);
            }
        }
        // At this point delegate holds a store of the type the current tier requires.
        CertificateTrustStore current = this.delegate;
        int i = branchState + 65;
        branchSeed = i % 128;
        int i1 = i % 2;
        return current;
    }
}
