/*
 * Draws a random BigInteger between min and max inclusive using the given SecureRandom. It returns
 * min at once when the bounds are equal and throws IllegalArgumentException when min is above max.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.nativeloader.u;

public final class BigIntegerRange {
    private static final BigInteger ZERO = BigInteger.valueOf(0L);

    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom secureRandom) {
        int compareTo = min.compareTo(max);
        if (compareTo >= 0) {
            if (compareTo > 0) {
                throw new IllegalArgumentException(u.a(941));
            }
            return min;
        }

        // When min is large compared with max, the range is shifted to start at zero, drawn from
        // [0, max - min] and then moved back by adding min; e.g. min 200 and max 255 both have bit
        // length 8, 8 > 4, so the draw falls in [0, 55] and ends up in [200, 255].
        if (min.bitLength() > max.bitLength() / 2) {
            return randomInRange(ZERO, max.subtract(min), secureRandom).add(min);
        }

        // Otherwise up to 1000 draws of max's bit length are tried, and the first one inside the
        // bounds is kept.
        for (int i = 0; i < 1000; i++) {
            BigInteger candidate = new BigInteger(max.bitLength(), secureRandom);
            if (candidate.compareTo(min) >= 0 && candidate.compareTo(max) <= 0) {
                return candidate;
            }
        }

        // After 1000 misses, one bit fewer than max - min needs is drawn, so the result stays in
        // range but never reaches its upper part.
        return new BigInteger(max.subtract(min).bitLength() - 1, secureRandom).add(min);
    }
}
