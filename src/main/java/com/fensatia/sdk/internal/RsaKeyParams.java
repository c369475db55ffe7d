/*
 * Holds an RSA modulus and exponent; the boolean passed to the Flag base marks the key as private.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;

public class RsaKeyParams extends Flag {

    public BigInteger modulus;
    public BigInteger exponent;

    public RsaKeyParams(boolean isPrivate, BigInteger modulus, BigInteger exponent) {
        super(isPrivate);
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
