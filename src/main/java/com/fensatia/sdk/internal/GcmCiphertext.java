package com.fensatia.sdk.internal;

import java.util.Arrays;

/**
 * An AES-GCM result: the 12-byte nonce, the ciphertext and the 16-byte tag, and the three joined
 * in that order.
 */
public final class GcmCiphertext {

    private static final int NONCE_LENGTH = 12;
    private static final int TAG_LENGTH = 16;

    public final byte[] nonce;
    public final byte[] cipherText;
    public final byte[] tag;
    public final byte[] bytes;

    public GcmCiphertext(byte[] nonce, byte[] cipherText, byte[] tag) {
        this.nonce = nonce;
        this.cipherText = cipherText;
        this.tag = tag;
        this.bytes = new byte[nonce.length + cipherText.length + tag.length];
        System.arraycopy(nonce, 0, bytes, 0, nonce.length);
        System.arraycopy(cipherText, 0, bytes, nonce.length, cipherText.length);
        System.arraycopy(tag, 0, bytes, nonce.length + cipherText.length, tag.length);
    }

    /**
     * Splits the joined form; it must hold at least a nonce and a tag.
     */
    public GcmCiphertext(byte[] combined) throws InvalidCiphertextException {
        if (combined.length < NONCE_LENGTH + TAG_LENGTH) {
            throw new InvalidCiphertextException("GCM ciphertext too short: " + combined.length);
        }
        this.bytes = combined;
        this.nonce = Arrays.copyOfRange(combined, 0, NONCE_LENGTH);
        this.cipherText = Arrays.copyOfRange(combined, NONCE_LENGTH, combined.length - TAG_LENGTH);
        this.tag = Arrays.copyOfRange(combined, combined.length - TAG_LENGTH, combined.length);
    }
}
