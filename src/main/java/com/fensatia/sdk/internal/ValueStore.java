/*
 * Keyed storage of StoredValue entries, read, written and removed by string key.
 */
package com.fensatia.sdk.internal;

public interface ValueStore {
    StoredValue get(String key);

    void remove(String key);

    void put(String key, StoredValue value);
}
