package com.fensatia.sdk.internal;

/**
 * Opens and deletes record stores by name (TableRegistry keeps them in SQLite, one table each).
 */
public interface RecordStoreManager {
    /** Opens the named store, creating it when there is none. */
    RecordStore openRecordStore(String name) throws RecordStoreException;

    /** Deletes the named store; RecordStoreNotFoundException when there is none. */
    void deleteRecordStore(String name) throws RecordStoreException;
}
