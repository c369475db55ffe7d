package com.fensatia.sdk.internal;

/**
 * A service's answer to the handshake: the receipt, its registration state, whether an auth waits,
 * and the hashes of its OTP and cert pins configurations (null when not sent).
 */
public final class HandshakeResult {
    public Receipt status;
    public String registrationState;
    public boolean authWaiting;
    public String otpConfigHash;
    public String certPinsConfigHash;
}
