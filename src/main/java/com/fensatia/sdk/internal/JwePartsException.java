package com.fensatia.sdk.internal;

/**
 * A compact JWE string without its five parts.
 */
public final class JwePartsException extends Exception {
    public JwePartsException(String message) {
        super(message);
    }
}
