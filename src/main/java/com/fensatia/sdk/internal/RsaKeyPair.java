package com.fensatia.sdk.internal;

/**
 * A generated key pair: the public key and the private key that goes with it.
 */
public final class RsaKeyPair {

    public final Flag publicKey;
    public final Flag privateKey;

    public RsaKeyPair(Flag publicKey, Flag privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
