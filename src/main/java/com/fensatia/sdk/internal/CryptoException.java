/*
 * Unchecked exception type that carries only a message string.
 */
package com.fensatia.sdk.internal;

public final class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}
