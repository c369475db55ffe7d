package com.fensatia.sdk.internal;

/**
 * Thrown for a parsed message that lacks required fields.
 */
public final class UninitializedMessageException extends RuntimeException {
    public UninitializedMessageException() {
        super("Message is missing required fields");
    }
}
