package com.fensatia.sdk.internal

/**
 * Hashes bytes with the given algorithm, giving the hash as text.
 */
interface Digester {
    fun digest(id: HashAlgorithm, bytes: ByteArray): String
}
