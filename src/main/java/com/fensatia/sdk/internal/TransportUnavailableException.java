package com.fensatia.sdk.internal;

/**
 * A {@link Transport} is not open.
 */
public final class TransportUnavailableException extends TransportException {
    public TransportUnavailableException(String message) {
        super(message);
    }
}
