package com.fensatia.sdk.internal;

/**
 * The database key cannot be kept, loaded or made.
 */
public class DatabaseKeyException extends RuntimeException {
    public DatabaseKeyException(String message) {
        super(message);
    }
}
