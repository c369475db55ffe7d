package com.fensatia.sdk.internal;

/**
 * Raw key bytes for a symmetric cipher or a MAC.
 */
public final class KeyMaterial implements CipherParams {

    private final byte[] key;

    public KeyMaterial(byte[] key) {
        this.key = key;
    }

    /**
     * The key bytes as given, not a copy.
     */
    public final byte[] getAuthId() {
        return key;
    }
}
