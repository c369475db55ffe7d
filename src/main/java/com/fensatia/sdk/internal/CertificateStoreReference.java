package com.fensatia.sdk.internal;

/**
 * A stored certificate whose status the app asks the gateway for: its id and its alias (values).
 */
public final class CertificateStoreReference {
    public String storeCertificateId;
    public String values;
}
