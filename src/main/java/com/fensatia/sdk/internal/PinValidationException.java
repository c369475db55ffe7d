package com.fensatia.sdk.internal;

/**
 * A PIN of the wrong length or with other characters than digits.
 */
public final class PinValidationException extends IllegalArgumentException {
    public PinValidationException(String message) {
        super(message);
    }
}
