package com.fensatia.sdk;

import java.security.cert.Certificate;
import java.util.Set;

/**
 * Delivers the trusted certificates of a CertificatePinner.
 */
public interface TrustedCertificateCallback {
	void onSuccess(Set<Certificate> certificates);
}
