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
    public CertificateRecord getCertificate(CertificateQuery query) throws SourceNotReadyException,
        CertificateNotFoundException, CertificateLoadException;

    /**
     * @return If this class is ready to use.
     */
    public boolean isReady();

    /**
     * @return The certificates that connections to the gateway are pinned to.
     */
    public java.util.List<java.security.cert.X509Certificate> pinnedCertificates();
}
