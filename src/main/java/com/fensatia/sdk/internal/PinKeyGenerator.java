package com.fensatia.sdk.internal;

import java.security.SecureRandom;

/**
 * Makes the key an app PIN being enrolled is masked with: random digits when the auth's PIN
 * settings ask for the SDK to lock the PIN, else zeros (the PIN goes unmasked).
 */
final class PinKeyGenerator {
    private final SecureRandom random;

    PinKeyGenerator(SecureRandom random) {
        this.random = random;
    }

    PinKey generate(int length, boolean hasValues) {
        StringBuilder secret = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            secret.append(hasValues ? (char) ('0' + random.nextInt(10)) : '0');
        }
        return new PinKey(secret.toString());
    }
}
