/*
 * Pairs a certificate identifier with its certificate chain, given as a list.
 */
package com.fensatia.sdk;

import java.security.cert.Certificate;
import java.util.List;

public interface EmCert {

	public String getEmCertId();

	public List<Certificate> getCertificateChain();

}
