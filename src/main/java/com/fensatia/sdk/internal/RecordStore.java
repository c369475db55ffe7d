package com.fensatia.sdk.internal;

/**
 * A named store of byte records, each under an int id that the store hands out, from 1. Every
 * operation but the listener calls throws RecordStoreNotOpenException once the store is closed; an
 * unknown id throws InvalidRecordIdException. TableRegistry's SQLite stores and PinConstraints (in
 * memory) are the implementations.
 */
public abstract class RecordStore {
    public abstract void close() throws RecordStoreException;

    public abstract String getName() throws RecordStoreNotOpenException;

    public abstract int getRecordCount() throws RecordStoreNotOpenException;

    public abstract void addRecordListener(RecordListener listener);

    public abstract void removeRecordListener(RecordListener listener);

    public abstract int getNextRecordId() throws RecordStoreException;

    /** Adds the first size bytes of data as a new record and returns its id. */
    public abstract int addRecord(byte[] data, int size) throws RecordStoreException;

    public abstract void deleteRecord(int id) throws RecordStoreException;

    public abstract byte[] getRecord(int id) throws RecordStoreException;

    public abstract void setRecord(int id, byte[] data, int size) throws RecordStoreException;

    public abstract RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator)
            throws RecordStoreNotOpenException;
}
