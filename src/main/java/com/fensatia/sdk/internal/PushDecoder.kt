package com.fensatia.sdk.internal

/**
 * Tells the push type from the keys of a push message's data.
 */
class PushDecoder : PushPayloadParser {
    override fun parse(data: Map<String, String>?): PushType = when {
        data == null -> PushType.UNRECOGNIZED
        data.containsKey("uuid") && data.containsKey("disconnect") -> PushType.DISCONNECT
        data.containsKey("uuid") && data.containsKey("encrypted_payload") -> PushType.AUTH
        data.containsKey("fensatia") -> PushType.FENSATIA
        else -> PushType.UNRECOGNIZED
    }
}
