package com.fensatia.sdk.internal

/**
 * Tells the push type from the keys of a push message's data.
 */
class PushDecoder {
    fun decode(data: Map<String, String>?): PushType = when {
        data == null -> PushType.IGNORED
        data.containsKey("uuid") && data.containsKey("disconnect") -> PushType.DISCONNECT
        data.containsKey("uuid") && data.containsKey("encrypted_payload") -> PushType.AUTH
        data.containsKey("fensatia") -> PushType.SECURE
        else -> PushType.IGNORED
    }
}
