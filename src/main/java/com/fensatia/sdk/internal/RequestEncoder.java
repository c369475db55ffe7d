package com.fensatia.sdk.internal;

/**
 * The requests of the session with the gateway's service manager (DeviceCheckRequest builds them):
 * the device report, the push details, a push auth, one service's info and the registered services.
 */
public interface RequestEncoder {
    java.lang.Object getAuthId();

    java.lang.Object valueOf();

    java.lang.Object getAuthId(CallToActionRecord message);

    java.lang.Object valueOf(TrustedCertificateCallback service);

    java.lang.Object encodeCertificates();
}
