package com.fensatia.sdk.internal;

import javax.crypto.SecretKey;

/**
 * The key that KeySelector wraps other keys under.
 */
public final class WrapSettings {

    public final SecretKey wrappingKey;

    public WrapSettings(SecretKey wrappingKey) {
        this.wrappingKey = wrappingKey;
    }
}
