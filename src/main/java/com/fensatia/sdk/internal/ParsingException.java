package com.fensatia.sdk.internal;

/**
 * An ASN.1 stream could not be parsed where no IOException may be thrown.
 */
public final class ParsingException extends IllegalStateException {

    public ParsingException(String message) {
        super(message);
    }

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
