package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * A certificate's subject public key info: the key's algorithm and its encoded key.
 */
public final class PublicKeyInfo {

    public final AlgorithmIdentifier algorithm;
    /** The BIT STRING's content, for RSA the DER of the modulus and exponent. */
    public final byte[] keyData;

    public PublicKeyInfo(Vector sequence) {
        algorithm = new AlgorithmIdentifier((Vector) sequence.elementAt(0));
        keyData = (byte[]) sequence.elementAt(1);
    }
}
