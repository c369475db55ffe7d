/*
 * Contract for SHA-256 and SHA-512 digests, each returning the digest bytes of the whole input.
 */
package ch.clx.map.hash

import java.security.NoSuchAlgorithmException

interface IHashService {

    /**
     * @throws NoSuchAlgorithmException
     */
    @Throws(NoSuchAlgorithmException::class)
    fun getSha256Hash(cert: ByteArray): ByteArray

    fun getSha512Hash(value: ByteArray): ByteArray
}
