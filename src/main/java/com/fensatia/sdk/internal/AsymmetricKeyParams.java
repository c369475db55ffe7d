package com.fensatia.sdk.internal;

/**
 * A public or private asymmetric key.
 */
public abstract class AsymmetricKeyParams implements CipherParams {

    private final boolean privateKey;

    protected AsymmetricKeyParams(boolean isPrivate) {
        this.privateKey = isPrivate;
    }

    public final boolean isPrivate() {
        return privateKey;
    }
}
