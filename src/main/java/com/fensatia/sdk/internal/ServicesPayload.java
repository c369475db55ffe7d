package com.fensatia.sdk.internal;

/**
 * The registered services of a registered_services_status message.
 */
public final class ServicesPayload {
    public TrustedCertificateCallback[] services;
}
