package com.fensatia.sdk.internal;

/**
 * Responsible for finding certificates.
 */
public interface CertificateSource {

    /**
     * Gets the certificate for the given query.
     *
     * @param query The query.
     * @return The certificate.
     */
    public default CertificateRecord getCertificate(CertificateQuery query) throws SourceNotReadyException,
        CertificateNotFoundException, CertificateLoadException {
        for (java.security.cert.X509Certificate certificate : getCertificates()) {
            if (certificate.getSubjectX500Principal().getName().equals(query.getSubject())) {
                return new CertificateRecord(certificate);
            }
        }
        throw new CertificateNotFoundException(query.getSubject());
    }

    /**
     * @return If this class is ready to use.
     */
    public default boolean isReady() {
        return true;
    }

    /**
     * @return The certificates that connections to the gateway are pinned to.
     */
    public java.util.List<java.security.cert.X509Certificate> getCertificates();
}
