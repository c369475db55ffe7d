package com.fensatia.sdk.internal;

/**
 * Parameters for an authenticated mode: the key, the nonce and the associated data (null for
 * none), with a 128-bit tag.
 */
public final class AeadParams implements CipherParams {

    public final KeyMaterial key;
    public final byte[] nonce;
    public final byte[] associatedText;
    public final int macSize = 128;

    public AeadParams(KeyMaterial key, byte[] nonce, byte[] associatedText) {
        this.key = key;
        this.nonce = nonce;
        this.associatedText = associatedText;
    }
}
