package com.fensatia.sdk.internal;

/**
 * The record store has no room for the record.
 */
public class RecordStoreFullException extends RecordStoreException {
    public RecordStoreFullException() {
        super();
    }

    public RecordStoreFullException(String message) {
        super(message);
    }
}
