package com.fensatia.sdk.internal

/**
 * Tells the type of a push message from its data.
 */
interface PushPayloadParser {
    fun parse(data: Map<String, String>?): PushType
}
