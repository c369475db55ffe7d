/*
 * Hashes the source's UUIDs into one digest: it converts them to strings, sorts them, converts
 * them back, joins each UUID's bytes, and digests the result with the injected MessageDigest.
 */
package com.fensatia.sdk.internal

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.UUID

internal class DigestCalculator(private val source: UuidSource,
                                private val digest: MessageDigest) : HashCalculator {

    override fun calculateStateHash(): ByteArray {
        val list = UuidConversions.toStrings(source.uuids())
        // Sorted so the digest does not depend on the order of the source.
        list.sort()
        val authId = UuidConversions.fromStrings(list)
        val challenge = uuidBytes(authId)
        return digest.digest(challenge)
    }

    /**
     * Bytes are appended in list order, so the sorted order fixes the digest input.
     */
    private fun uuidBytes(list: List<UUID>): ByteArray {
        val stream = ByteArrayOutputStream()
        list.forEach { stream.write(UuidConversions.toBytes(it)) }
        return stream.toByteArray()
    }
}
