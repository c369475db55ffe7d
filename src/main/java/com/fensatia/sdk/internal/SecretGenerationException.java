package com.fensatia.sdk.internal;

/**
 * The code of an offline answer could not be computed.
 */
public final class SecretGenerationException extends RuntimeException {
    public SecretGenerationException(String message) {
        super(message);
    }
}
