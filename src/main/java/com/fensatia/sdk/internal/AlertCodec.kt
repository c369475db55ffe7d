package com.fensatia.sdk.internal

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * Stores a forward-sync payload as its identifier, timestamp and content bytes.
 */
class AlertCodec {

    fun encode(payload: ForwardSync.Payload): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use {
            it.writeInt(payload.identifier().size)
            it.write(payload.identifier())
            it.writeLong(payload.timestamp())
            it.writeInt(payload.content().size)
            it.write(payload.content())
        }
        return bytes.toByteArray()
    }

    fun decode(bytes: ByteArray): ForwardSync.Payload {
        DataInputStream(ByteArrayInputStream(bytes)).use {
            val identifier = ByteArray(it.readInt())
            it.readFully(identifier)
            val timestamp = it.readLong()
            val content = ByteArray(it.readInt())
            it.readFully(content)
            return ForwardSync.Payload(identifier, timestamp, content)
        }
    }
}
