package com.fensatia.sdk.internal;

/**
 * Reads a record store's records, one payload after the other.
 */
public interface RecordReader {
    boolean hasNextRecord();

    /** Reads the next record into target and returns it with its id. */
    Record readNextRecord(ExternalRecord target) throws RecordStoreException;
}
