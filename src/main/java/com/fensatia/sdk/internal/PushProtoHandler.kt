package com.fensatia.sdk.internal

/**
 * Handles one type of the SDK's push envelopes.
 */
interface PushProtoHandler {
    fun canHandleProto(type: PushProtos.Envelope.Type): Boolean

    fun handleProto(pushProto: PushProtos.Envelope, request: PushMessageRequest)
}
