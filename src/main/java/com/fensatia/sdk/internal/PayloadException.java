package com.fensatia.sdk.internal;

/**
 * A PayloadSink could not take a payload.
 */
public class PayloadException extends Exception {
    public PayloadException(String message) {
        super(message);
    }
}
