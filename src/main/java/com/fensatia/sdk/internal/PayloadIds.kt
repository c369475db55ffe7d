package com.fensatia.sdk.internal

/**
 * The ids of payloads as the app sees them (UUID strings).
 */
object PayloadIds {
    @JvmStatic
    fun of(identifiers: List<ByteArray>): List<String> = identifiers.map { IdentifierFormatter.format(it) }
}
