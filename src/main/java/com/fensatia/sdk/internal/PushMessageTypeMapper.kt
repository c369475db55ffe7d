/*
 * Parses a push's payload bytes and maps its type to a public message type, throwing
 * UnsupportedPushTypeException for anything unmapped.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.push.PushMessageType

internal class PushMessageTypeMapper : PushMessageTypeResolver {

    override fun resolveType(remotePushProto: PushProto.Push): PushMessageType {
        val challengeType = PushProtos.PushPayload.parseFrom(remotePushProto.getPayload()).getType()
            ?: throw UnsupportedPushTypeException()
        // CAN_AUTHORIZE maps to USER_NOTIFICATION and CALL_TO_ACTION to CALL_TO_ACTION; every
        // other type throws.
        return when (challengeType) {
            PushProtos.PushType.CAN_AUTHORIZE -> PushMessageType.USER_NOTIFICATION
            PushProtos.PushType.CALL_TO_ACTION -> PushMessageType.CALL_TO_ACTION
            else -> throw UnsupportedPushTypeException()
        }
    }
}
