package com.fensatia.sdk.internal;

/**
 * Orders an enumeration's records: 0 keeps the order, 1 puts the first after the second, any
 * other value before it.
 */
public interface RecordComparator {
    int compare();
}
