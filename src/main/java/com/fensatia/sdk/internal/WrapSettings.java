package com.fensatia.sdk.internal;

import javax.crypto.SecretKey;

/**
 * The key that KeySelector wraps other keys under: the service key the gateway provisions at signup,
 * with its id (the kid of what it seals).
 */
public final class WrapSettings {

    public final SecretKey wrappingKey;

    public final String keyId;

    public WrapSettings(SecretKey wrappingKey, String keyId) {
        this.wrappingKey = wrappingKey;
        this.keyId = keyId;
    }
}
