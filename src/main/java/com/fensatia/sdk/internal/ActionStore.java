/*
 * Declares keyed storage: look up entries and stored actions, store actions, remove by key.
 */
package com.fensatia.sdk.internal;

public interface ActionStore {
    ForwardSyncStoreEntry getEntry(String key);

    void remove(String key);

    StoredAction getAction(String key);

    void putAction(String key, StoredAction action);
}
