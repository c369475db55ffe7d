package com.fensatia.sdk.internal

/**
 * Handles one sync type of the SDK's "fensatia" pushes and reports to the request's callback.
 */
interface PushHandler {
    fun canHandle(type: PushProto.Push.SyncType): Boolean

    fun handle(pushProto: PushProto.Push, request: PushMessageRequest)
}

/**
 * The id of the service a push payload (an encoded PushPayload) is for: its inner payload, the
 * service's 16-byte id.
 */
internal fun extractServiceId(payload: ByteString): String =
    UuidConversions.toUuidString(ByteIdentifier.valueOf(PushProtos.PushPayload.parseFrom(payload).payload.toByteArray()))
