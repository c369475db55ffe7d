package com.fensatia.sdk.internal

/**
 * Keeps the forward sync entries of all services, one per entry id.
 */
interface SyncEntryStore {
    fun save(entry: ForwardSyncStoreEntry)

    fun remove(forwardSyncId: ForwardSyncId)

    fun list(): List<ForwardSyncStoreEntry>
}
