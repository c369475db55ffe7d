package com.fensatia.sdk.internal

import java.nio.ByteBuffer
import java.util.UUID

/**
 * UUIDs as text and as 16 bytes (most significant half first).
 */
object UuidUtils {
    @JvmStatic
    fun toStringList(uuids: List<UUID>): MutableList<String> = uuids.mapTo(mutableListOf()) { it.toString() }

    @JvmStatic
    fun toUuidList(texts: List<String>): List<UUID> = texts.map { UUID.fromString(it) }

    @JvmStatic
    fun toBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()

    @JvmStatic
    fun getStringFromBytes(bytes: ByteArray): String = IdentifierFormatter.format(bytes)

    @JvmStatic
    fun getStringFromByteString(bytes: ByteString): String = getStringFromBytes(bytes.toByteArray())

    @JvmStatic
    fun getByteStringFromString(text: String): ByteString = ByteString.copyFrom(toBytes(UUID.fromString(text)))

    /**
     * The ids of forward-synced payloads, in the payloads' order.
     */
    @JvmStatic
    fun getUuidsFromPayloads(payloads: List<EntryProtos.EntryPayload>): List<UUID> =
        payloads.map { UUID.fromString(getStringFromByteString(it.identifier)) }
}
