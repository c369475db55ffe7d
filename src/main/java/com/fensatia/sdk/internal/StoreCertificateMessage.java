package com.fensatia.sdk.internal;

/**
 * The service hands the device a certificate to store under an alias.
 */
public final class StoreCertificateMessage {
    public String storeCertificateId;
    public String alias;
    public String certificate;
}
