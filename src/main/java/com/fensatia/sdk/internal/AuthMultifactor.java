package com.fensatia.sdk.internal;

/**
 * The multifactor settings of an auth: the fingerprint, the app's own challenge and the app PIN.
 * A block the auth does not carry is null.
 */
public final class AuthMultifactor {
    public Fingerprint fingerprint;
    public AppChallenge appMultifactor;
    public PinSettings appPin;

    public static final class Fingerprint {
        public boolean trySuppressPopup;
    }

    public static final class AppChallenge {
        public String challenge;
    }
}
