/*
 * Supplies sync identifiers: each UUID from the source becomes a ByteString of its converted
 * bytes, and the state hash is computed and wrapped the same way.
 */
package com.fensatia.sdk.internal

import java.util.UUID

internal class ClientIdProvider(
    private val uuidSource: UuidSource,
    private val hashCalculator: HashCalculator
) : SyncIdentifiersProvider {
    override fun clientIds(): List<ByteString> {
        val clientIds = mutableListOf<ByteString>()
        // Order follows uuidSource; an empty source gives an empty list.
        for (clientId: UUID in uuidSource.uuids()) {
            clientIds.add(ByteString.copyFrom(UuidConversions.toBytes(clientId)))
        }

        return clientIds
    }

    override fun stateHash(): ByteString {
        val hash = hashCalculator.calculateStateHash()
        return ByteString.copyFrom(hash)
    }
}
