package com.fensatia.sdk.internal

import java.util.UUID

/**
 * What a sync request carries to identify the client's state: the client ids and a hash over them.
 */
interface SyncIdentifiersProvider {
    fun clientIds(): List<ByteString>

    fun stateHash(): ByteString
}

/**
 * The UUIDs the client holds.
 */
interface UuidSource {
    fun uuids(): List<UUID>
}

/**
 * The hash of the client's state.
 */
interface HashCalculator {
    fun calculateStateHash(): ByteArray
}
