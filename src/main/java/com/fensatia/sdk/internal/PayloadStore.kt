package com.fensatia.sdk.internal

import java.util.UUID

/**
 * The synced payloads of one model of a service; their ids are the UUIDs a sync hashes.
 */
interface PayloadStore : UuidSource {
    fun add(added: List<EntryProtos.EntryPayload>)

    fun remove(removed: List<EntryProtos.EntryPayload>)

    fun getAll(): List<EntryProtos.EntryPayload>

    fun getIds(): List<UUID>

    override fun uuids(): List<UUID> = getIds()
}
