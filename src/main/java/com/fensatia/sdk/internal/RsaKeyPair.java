package com.fensatia.sdk.internal;

/**
 * A generated key pair: the public key and the private key that goes with it.
 */
public final class RsaKeyPair {

    public final AsymmetricKeyParams publicKey;
    public final AsymmetricKeyParams privateKey;

    public RsaKeyPair(AsymmetricKeyParams publicKey, AsymmetricKeyParams privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
