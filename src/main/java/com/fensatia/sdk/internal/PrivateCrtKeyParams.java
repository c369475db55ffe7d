package com.fensatia.sdk.internal;

import java.math.BigInteger;

/**
 * RSA private key in Chinese Remainder Theorem form, kept alongside the plain private exponent.
 * All fields are public and mutable. The constructor stores each argument as given, with no
 * checks.
 */
public final class PrivateCrtKeyParams extends RsaKeyParams {

    // Public exponent
    public BigInteger publicExponent;

    // Prime P.
    public BigInteger p;

    // Prime Q.
    public BigInteger q;

    // Private exponent of P
    public BigInteger dP;

    // Private exponent of Q.
    public BigInteger dQ;

    // CRT coefficient.
    public BigInteger qInv;

    /**
     * Constructor.
     *
     * @param modulus public modulus.
     * @param publicExponent public exponent.
     * @param privateExponent private exponent.
     * @param p prime p.
     * @param q prime q.
     * @param dP exponent of p.
     * @param dQ exponent of q.
     * @param qInv CRT coefficient.
     */
    public PrivateCrtKeyParams(
            final BigInteger modulus, final BigInteger publicExponent, final BigInteger privateExponent,
            final BigInteger p, final BigInteger q, final BigInteger dP, final BigInteger dQ,
            final BigInteger qInv) {

        super(true, modulus, privateExponent);
        this.publicExponent = publicExponent;
        this.p = p;
        this.q = q;
        this.dP = dP;
        this.dQ = dQ;
        this.qInv = qInv;
    }
}
