package com.fensatia.sdk.internal;

/**
 * Base of the certificate providers.
 */
public interface CertificateProviderBase {
}
