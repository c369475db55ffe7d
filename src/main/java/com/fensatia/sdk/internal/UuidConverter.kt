package com.fensatia.sdk.internal

import java.nio.ByteBuffer
import java.util.UUID

/**
 * Reads the UUID of a forward sync entry id.
 */
object UuidConverter {

    /**
     * The first 8 bytes are the most significant half, the next 8 the least.
     */
    @JvmStatic
    fun toUuid(uuid: ForwardSyncProtos.ForwardSyncUuid): UUID {
        val buffer = ByteBuffer.wrap(uuid.value.toByteArray())
        return UUID(buffer.long, buffer.long)
    }
}
