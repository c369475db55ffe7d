package com.fensatia.sdk.internal;

/**
 * Opens and deletes record stores by name (TableRegistry keeps them in SQLite, one table each).
 */
public interface TimeStepper {
    /** Opens the named store, creating it when there is none. */
    RecordStore open(String title) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException;

    /**
     * Deletes the named store; RecordStoreNotFoundException when there is none. Unlike open, reset
     * cannot throw RecordStoreFullException.
     */
    void reset(String title) throws RecordStoreException, RecordStoreNotFoundException;
}
