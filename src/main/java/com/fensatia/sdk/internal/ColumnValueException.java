package com.fensatia.sdk.internal;

/**
 * A column's value cannot be read: it does not unseal with the current key or is not of the kind
 * asked for.
 */
public class ColumnValueException extends RuntimeException {
    public ColumnValueException(String message) {
        super(message);
    }
}
