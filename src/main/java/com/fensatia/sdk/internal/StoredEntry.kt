package com.fensatia.sdk.internal

/**
 * A forward sync entry as stored: its payload, its model and the service it belongs to.
 */
data class StoredEntry(
    val payload: EntryProtos.EntryPayload,
    val model: EntryProtos.EntryModel,
    val serviceId: String
)
