package com.fensatia.sdk.internal;

/**
 * A certificate check the gateway asks for: its id, the hash to sign, the aliases of the
 * certificates to check and what they signed.
 */
public final class CertificateCheck {
    public String checkId;
    public String hash;
    public String[] aliases;
    public String[] signedData;
}
