package com.fensatia.sdk.internal;

/**
 * No record has the given id, or the enumeration has no next record.
 */
public class InvalidRecordIdException extends RecordStoreException {
    public InvalidRecordIdException() {
        super();
    }

    public InvalidRecordIdException(String message) {
        super(message);
    }
}
