package com.fensatia.sdk.internal;

/**
 * Decrypts a two-char block in place with a 16-round TEA-style cipher.
 */
public final class TeaCipher {
    /**
     * toInt needs at least two elements. Each result is stored back into a char, so all arithmetic
     * wraps at 16 bits.
     */
    public static void mix(char[] toInt, char k0, char k1, char k2, char k3) {
        char dlt = 0x9E37;
        char sum = 0xE370;

        for (int round = 0; round != 16; ++round) {
            // toInt[1] must be updated before toInt[0], because each line reads the other's latest
            // value.
            toInt[1] -= (toInt[0] << 4) + k2 ^ toInt[0] + sum ^ (toInt[0] >>> 5) + k3;
            toInt[0] -= (toInt[1] << 4) + k0 ^ toInt[1] + sum ^ (toInt[1] >>> 5) + k1;
            sum -= dlt;
        }
    }
}
