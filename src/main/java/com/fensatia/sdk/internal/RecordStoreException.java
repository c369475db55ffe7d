package com.fensatia.sdk.internal;

/**
 * A record store operation failed.
 */
public class RecordStoreException extends StoreException {
    public RecordStoreException() {
        super();
    }

    public RecordStoreException(String message) {
        super(message);
    }
}
