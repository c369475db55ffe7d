package com.fensatia.sdk.internal

/**
 * The ids of payloads as the app sees them (UUID strings).
 */
object PayloadIds {
    @JvmStatic
    fun of(payloads: List<EntryProtos.EntryPayload>): List<String> = payloads.map { it.key().idOf() }
}
