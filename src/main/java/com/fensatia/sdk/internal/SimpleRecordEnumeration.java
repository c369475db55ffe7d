package com.fensatia.sdk.internal;

/**
 * An enumeration over a snapshot of a record store's ids; numRecords is how many it took.
 */
public abstract class SimpleRecordEnumeration implements RecordEnumeration {
    int numRecords;
}
