package com.fensatia.sdk.internal;

/**
 * A store could not be opened, read or written. The record store exceptions extend it.
 */
public class StoreException extends Exception {
    public StoreException() {
        super();
    }

    public StoreException(String message) {
        super(message);
    }
}
