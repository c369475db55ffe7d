package com.fensatia.sdk.internal

import java.nio.ByteBuffer
import java.util.UUID

/**
 * Formats a 16-byte message id as a UUID string.
 */
object IdentifierFormatter {
    @JvmStatic
    fun format(identifier: ByteArray): String {
        val buffer = ByteBuffer.wrap(identifier)
        return UUID(buffer.long, buffer.long).toString()
    }
}
