package com.fensatia.sdk.internal;

public interface TimeStepper {
    RecordStore open(String title) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException;

    /**
     * Unlike open, reset cannot throw RecordStoreFullException.
     */
    void reset(String title) throws RecordStoreException, RecordStoreNotFoundException;
}
