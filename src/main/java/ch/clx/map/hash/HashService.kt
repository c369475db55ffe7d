/*
 * Computes SHA-256 and SHA-512 digests of byte arrays through the JDK MessageDigest.
 */
package ch.clx.map.hash

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashService : IHashService {

    @Throws(NoSuchAlgorithmException::class)
    override fun getSha256Hash(cert: ByteArray): ByteArray {
        // A fresh MessageDigest on each call means calls never share digest state.
        return MessageDigest.getInstance("SHA-256").digest(cert)
    }

    override fun getSha512Hash(value: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA-512").digest(value)
    }
}
