package com.fensatia.sdk.internal;

/**
 * The record is larger than a store can hold.
 */
public class RecordTooLargeException extends RecordStoreFullException {
    public RecordTooLargeException() {
        super();
    }

    public RecordTooLargeException(String message) {
        super(message);
    }
}
