package com.fensatia.sdk.internal;

/**
 * The ids of a record store's records, one after the other.
 */
public interface RecordEnumeration {
    int nextRecordId() throws InvalidRecordIdException;

    boolean hasNextElement();
}
