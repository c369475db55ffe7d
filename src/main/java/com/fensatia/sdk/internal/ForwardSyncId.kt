package com.fensatia.sdk.internal

/**
 * The 16-byte id of a forward sync entry.
 */
class ForwardSyncId(private val identifier: ByteArray) {

    /**
     * The id as a UUID string, the key the entry store keeps it under.
     */
    fun idOf(): String = UuidConversions.toUuidString(ByteIdentifier.valueOf(identifier))
}
