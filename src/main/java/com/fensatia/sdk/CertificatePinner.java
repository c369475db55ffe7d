/*
 * Decides whether a certificate is trusted, and gives the trusted set either directly (deprecated)
 * or through a callback.
 */
package com.fensatia.sdk;

import java.security.cert.Certificate;
import java.util.Set;

public interface CertificatePinner {
	public boolean isTrustedCertificate(Certificate cert);
	@Deprecated
	public Set<Certificate> getTrustedCertificates();
	void getTrustedCertificates(TrustedCertificateCallback callback);
}
