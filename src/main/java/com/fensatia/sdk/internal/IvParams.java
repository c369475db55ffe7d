package com.fensatia.sdk.internal;

/**
 * An IV with the key it goes with; params may be null to keep the cipher's current key.
 */
public final class IvParams implements CipherParams {

    public final CipherParams params;
    private final byte[] iv;

    public IvParams(CipherParams params, byte[] iv) {
        this.params = params;
        this.iv = iv;
    }

    public final byte[] getIv() {
        return iv;
    }
}
