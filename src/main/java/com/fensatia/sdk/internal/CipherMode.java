package com.fensatia.sdk.internal;

/**
 * Whether a symmetric cipher encrypts or decrypts.
 */
public enum CipherMode {
    ENCRYPT(true),
    DECRYPT(false);

    public final boolean encrypt;

    CipherMode(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
