package com.fensatia.sdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives an eSocket session's secret from the two challenges of its challenge exchange: the
 * SHA-256 of the server's (user) challenge followed by the client's (company) challenge.
 */
public final class KeyDerivation {
    private KeyDerivation() {
    }

    public static byte[] derive(byte[] userChallenge, byte[] companyChallenge) {
        MessageDigest digest = sha256();
        digest.update(userChallenge);
        digest.update(companyChallenge);
        return digest.digest();
    }

    static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
