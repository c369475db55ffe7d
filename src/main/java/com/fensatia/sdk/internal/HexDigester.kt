/*
 * Hashes the bytes with the JDK MessageDigest named by id.value and returns lowercase hex, two
 * characters per byte, so byte 10 becomes "0a".
 */
package com.fensatia.sdk.internal

import java.security.MessageDigest

internal class HexDigester : Digester {
	override fun digest(id: HashAlgorithm, bytes: ByteArray): String {
        // digest rendered as a hex string
        return MessageDigest.getInstance(id.value).digest(bytes).joinToString(separator = "", transform = { String.format("%02x", it) })
	}
}
