package com.fensatia.sdk.internal;

/**
 * A {@link Transport} operation failed.
 */
public class TransportException extends Exception {
    public TransportException(String message) {
        super(message);
    }
}
