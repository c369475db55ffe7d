package com.fensatia.sdk.internal;

import java.security.SecureRandom;

/**
 * What a key pair generator needs: a random source and the key's strength in bits.
 */
public class KeyGenParams {

    public final SecureRandom random;
    public final int strength;

    public KeyGenParams(SecureRandom random, int strength) {
        this.random = random;
        this.strength = strength;
    }
}
