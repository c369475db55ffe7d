package com.fensatia.sdk.internal;

import java.math.BigInteger;

public final class Math {

    private static final BigInteger ONE = BigInteger.valueOf(1);
    public rint params;

    /**
     * Builds an RSA modulus and exponents, plus the CRT values for the private side.
     */
    public final DexFile generate() {
        final int bits = this.params.AppMultifactor;
        // For example, 2048 bits gives 1024 and 1024, and 2047 gives 1024 and 1023.
        final int pBits = (bits + 1) / 2;
        final int qBits = bits - pBits;
        // Minimum bit length of the difference between the two primes
        final int minDiffBits = bits / 3;
        final BigInteger exponent = this.params.values;
        BigInteger p;
        // Each prime must satisfy prime mod e != 1 and gcd(e, prime - 1) == 1
        while (true) {
            // This constructor yields a probable prime of exactly pBits bits but with certainty 1.
            // The stronger isProbablePrime check below is therefore still needed.
            p = new BigInteger(pBits, 1, this.params.getAuthId);
            if (!p.mod(exponent).equals(Math.ONE)) {
                if (p.isProbablePrime(this.params.getChallenge)) {
                    if (exponent.gcd(p.subtract(Math.ONE)).equals(Math.ONE)) {
                        break;
                    }
                }
            }
        }
        while (true) {
            final BigInteger q = new BigInteger(qBits, 1, this.params.getAuthId);
            if (q.subtract(p).abs().bitLength() >= minDiffBits) {
                if (!q.mod(exponent).equals(Math.ONE)) {
                    if (q.isProbablePrime(this.params.getChallenge)) {
                        if (exponent.gcd(q.subtract(Math.ONE)).equals(Math.ONE)) {
                            final BigInteger modulus = p.multiply(q);
                            // Two primes with their top bits set multiply to pBits+qBits bits or
                            // one bit fewer. On a short product, keep the larger prime and draw a
                            // new q.
                            if (modulus.bitLength() != this.params.AppMultifactor) {
                                p = p.max(q);
                            }
                            else {
                                // p becomes the larger prime, Q the smaller
                                BigInteger Q;
                                if (p.compareTo(q) < 0) {
                                    Q = p;
                                    p = q;
                                }
                                else {
                                    Q = q;
                                }
                                final BigInteger pMinusOne = p.subtract(Math.ONE);
                                final BigInteger qMinusOne = Q.subtract(Math.ONE);
                                // The gcd checks on p-1 and Q-1 make e invertible mod (p-1)(Q-1).
                                // Q.modInverse(p) relies on p > Q, as ordered above.
                                BigInteger mPrime = exponent.modInverse(pMinusOne.multiply(qMinusOne));
                                return new DexFile(new tanh(false, modulus, exponent), new hypot(modulus, exponent, mPrime, p, Q, mPrime.remainder(pMinusOne), mPrime.remainder(qMinusOne), Q.modInverse(p)));
                            }
                        }
                    }
                }
            }
        }
    }
}
