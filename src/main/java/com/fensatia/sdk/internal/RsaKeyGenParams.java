/*
 * Parameters for RSA key generation, validated on construction: strength must be at least 12 and
 * the public exponent odd, and certainty is fixed at 20.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.nativeloader.NativeUtils;

public final class RsaKeyGenParams extends KeyGenParams {
    public int certainty;
    public BigInteger publicExponent;

    public RsaKeyGenParams(BigInteger e, SecureRandom random, int strength) {
        super(random, strength);
        // For example, strength 11 throws while 12 passes.
        if (strength < 12) {
            throw new IllegalArgumentException("key strength too small");
        }
        // the public exponent has to be odd
        if (!e.testBit(0)) {
            throw new IllegalArgumentException(NativeUtils.nativeLookup(630));
        }
        this.publicExponent = e;
        this.certainty = 20;
    }
}
