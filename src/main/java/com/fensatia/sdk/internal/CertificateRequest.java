package com.fensatia.sdk.internal;

/**
 * The certificate the service asked for (create_csr): its request id, its alias and the CSR.
 */
public final class CertificateRequest {
    public String csrId;
    public String alias;
    public String csr;
}
