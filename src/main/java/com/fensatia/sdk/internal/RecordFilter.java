package com.fensatia.sdk.internal;

/**
 * Decides whether an enumeration keeps the store's records.
 */
public interface RecordFilter {
    boolean matches();
}
