package com.fensatia.sdk.internal;

/**
 * Receives what the gateway answers and announces: auths, receipts, trust tokens, certificate
 * pins, errors.
 */
public interface ResponseListener {
    void onAuthNotification(AuthNotification notification);

    void onReply(AuthReceipt receipt);

    void onResult(RegisterResponse trustToken);

    void onError(ResponseError error);

    void onCertPins(CertPinsUpdate update);

    void onSignupComplete();
}
