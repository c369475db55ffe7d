/*
 * Asks the host to perform fingerprint authentication, given either a reason or a message, a
 * Signature to use, and a callback for the outcome.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.callback.FingerprintCallback;

import java.security.Signature;

public interface FingerprintListener {

    void authenticate(final Reason reason, final Signature signature,
                      final FingerprintCallback callback);

    void authenticateWithMessage(final String message, final Signature signature,
                                 final FingerprintCallback callback);

    /**
     * Reasons passed to authenticate: an auth or a certificate.
     */
    enum Reason {
        AUTH, CERTIFICATE
    }
}
