package com.fensatia.sdk.internal;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import android.util.Base64;

import app.nativeloader.u;

/** 
 * A certificate source that provides a single certificate embedded in this library.
 */
public final class TrustedCertificateSource implements CertificateSource {

    private final List<X509Certificate> certificates;

    /** 
     * Creates an instance using the embedded certificate.
     */
    public TrustedCertificateSource() {
        // Decoded and parsed once at construction, so a read failure surfaces from the
        // constructor. Callers cannot resize the singleton list.
        certificates = Collections.singletonList((X509Certificate) CertUtil.toCertificates(

            Base64.decode(
                u.a(1004),
                Base64.NO_WRAP
            )
        ).get(0));
    }

    @Override
    public List<X509Certificate> getCertificates() {
        return certificates;
    }
}
