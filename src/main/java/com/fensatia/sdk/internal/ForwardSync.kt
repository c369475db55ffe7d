package com.fensatia.sdk.internal

/**
 * Forward sync: the gateway pushes the messages of a model (user notifications, calls to action)
 * down to the device, which keeps them until they are removed.
 */
object ForwardSync {

    enum class ModelType {
        USER_NOTIFICATION,
        CALL_TO_ACTION,
        MULTIFACTOR,
        COMMAND
    }

    /**
     * One synced message: its 16-byte id, the time it was created (ms) and its encoded content.
     */
    class Payload(private val identifier: ByteArray, private val timestamp: Long, private val content: ByteArray) {
        fun identifier(): ByteArray = identifier
        fun timestamp(): Long = timestamp
        fun content(): ByteArray = content
    }
}
