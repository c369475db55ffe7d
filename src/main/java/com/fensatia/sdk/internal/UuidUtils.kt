package com.fensatia.sdk.internal

import java.util.UUID

/**
 * UUIDs as text and as 16 bytes (most significant half first).
 */
object UuidUtils {
    @JvmStatic
    fun getStringFromBytes(bytes: ByteArray): String = UuidConversions.toUuidString(ByteIdentifier.valueOf(bytes))

    @JvmStatic
    fun getStringFromByteString(bytes: ByteString): String = getStringFromBytes(bytes.toByteArray())

    @JvmStatic
    fun getByteStringFromString(text: String): ByteString = ByteString.copyFrom(UuidConversions.toBytes(UUID.fromString(text)))

    /**
     * The ids of forward-synced payloads, in the payloads' order.
     */
    @JvmStatic
    fun getUuidsFromPayloads(payloads: List<EntryProtos.EntryPayload>): List<UUID> =
        payloads.map { UUID.fromString(getStringFromByteString(it.identifier)) }
}
