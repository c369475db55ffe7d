package com.fensatia.sdk.internal;

/**
 * A new user certificate could not be installed.
 */
public final class CertificateInstallException extends Exception {
    public CertificateInstallException(String message) {
        super(message);
    }

    public CertificateInstallException(String message, Throwable cause) {
        super(message, cause);
    }
}
