package com.fensatia.sdk.internal;

import java.security.SecureRandom;

/**
 * The source of randomness a key is generated with.
 */
public final class RandomHolder {
    public final SecureRandom random;

    public RandomHolder(SecureRandom random) {
        this.random = random;
    }
}
