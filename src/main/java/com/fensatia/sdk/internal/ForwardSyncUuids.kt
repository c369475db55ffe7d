/*
 * Turns protobuf UUID messages into UUID strings in input order, converting each message's bytes
 * through ByteIdentifier; an empty input gives an empty list.
 */
package com.fensatia.sdk.internal

internal class ForwardSyncUuids {

    companion object {

        fun toUuidStrings(ids: MutableList<ForwardSyncProtos.ForwardSyncUuid>): MutableList<String> {
            val uuids: MutableList<String> = mutableListOf()
            ids.forEach { uuids.add(UuidConversions.toUuidString(ByteIdentifier.valueOf(it.value.toByteArray()))) }
            return uuids
        }
    }
}
