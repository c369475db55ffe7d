package com.fensatia.sdk.internal

/**
 * The forward-synced payloads of all services, each kept under its model and service.
 */
interface ForwardSyncStore {
    fun save(entries: List<ForwardSyncStoreEntry>)

    fun remove(entries: List<ForwardSyncStoreEntry>)

    fun getPayloads(type: EntryProtos.EntryModel, serviceId: String): List<EntryProtos.EntryPayload>

    fun removeByService(serviceId: String)

    fun find(forwardSyncId: String): EntryProtos.EntryPayload?
}
