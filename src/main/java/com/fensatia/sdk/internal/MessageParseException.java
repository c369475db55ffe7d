package com.fensatia.sdk.internal;

/**
 * A gateway message that cannot be read.
 */
public final class MessageParseException extends RuntimeException {
    public MessageParseException(String message) {
        super(message);
    }
}
