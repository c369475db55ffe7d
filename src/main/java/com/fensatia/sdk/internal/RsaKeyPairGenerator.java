/*
 * Generates an RSA key pair from params (size, public exponent, random source, certainty) by
 * drawing two primes in rejection loops and returning public parameters plus CRT private
 * parameters. params must be set before generate is called.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;

public final class RsaKeyPairGenerator {

    private static final BigInteger ONE = BigInteger.valueOf(1);
    public RsaKeyGenParams params;

    public final RsaKeyPair generate() {
        final int bits = this.params.strength;
        // Splits the size between the primes, e.g. 2048 gives 1024 and 1024, and 1025 gives 513
        // and 512.
        final int pBits = (bits + 1) / 2;
        final int qBits = bits - pBits;
        // Minimum bit length of the difference between the two primes
        final int minDiffBits = bits / 3;
        final BigInteger exponent = this.params.publicExponent;
        BigInteger p;
        // Each prime must satisfy prime mod e != 1 and gcd(e, prime - 1) == 1
        while (true) {
            // This constructor returns a probable prime of exactly pBits bits at certainty 1;
            // isProbablePrime then applies params.certainty.
            p = new BigInteger(pBits, 1, this.params.random);
            if (!p.mod(exponent).equals(RsaKeyPairGenerator.ONE)) {
                if (p.isProbablePrime(this.params.certainty)) {
                    if (exponent.gcd(p.subtract(RsaKeyPairGenerator.ONE)).equals(RsaKeyPairGenerator.ONE)) {
                        break;
                    }
                }
            }
        }
        while (true) {
            final BigInteger q = new BigInteger(qBits, 1, this.params.random);
            // For 2048 bits, q and p must differ in at least 682 bits of magnitude.
            if (q.subtract(p).abs().bitLength() >= minDiffBits) {
                if (!q.mod(exponent).equals(RsaKeyPairGenerator.ONE)) {
                    if (q.isProbablePrime(this.params.certainty)) {
                        if (exponent.gcd(q.subtract(RsaKeyPairGenerator.ONE)).equals(RsaKeyPairGenerator.ONE)) {
                            final BigInteger modulus = p.multiply(q);
                            // If the product falls short of the size, the larger prime is kept as
                            // p and a new q is drawn.
                            if (modulus.bitLength() != this.params.strength) {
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
                                final BigInteger pMinusOne = p.subtract(RsaKeyPairGenerator.ONE);
                                final BigInteger qMinusOne = Q.subtract(RsaKeyPairGenerator.ONE);
                                // Private exponent d is e inverse modulo (p-1)(q-1); the CRT
                                // values are d mod p-1, d mod q-1 and the inverse of Q modulo p.
                                BigInteger mPrime = exponent.modInverse(pMinusOne.multiply(qMinusOne));
                                return new RsaKeyPair(new RsaKeyParams(false, modulus, exponent), new PrivateCrtKeyParams(modulus, exponent, mPrime, p, Q, mPrime.remainder(pMinusOne), mPrime.remainder(qMinusOne), Q.modInverse(p)));
                            }
                        }
                    }
                }
            }
        }
    }
}
