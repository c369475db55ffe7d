package com.fensatia.sdk.internal

/**
 * The handlers of a service's forward sync messages from the gateway, each for the message types
 * it accepts.
 */
class ForwardSyncHandlers(@JvmField val handlers: List<Handler>) {
    interface Handler {
        fun canHandle(type: ForwardSyncProtos.MessageType): Boolean

        fun handle(message: ForwardSyncProtos.ForwardSyncMessage)
    }
}
