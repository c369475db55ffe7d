/*
 * Contract for encrypting and decrypting raw bytes with a key that the caller supplies.
 */
package ch.clx.map.common_authenticator

import java.security.Key

interface IJWTEncryptionService {
    fun encrypt(key: Key, value: ByteArray): ByteArray

    fun decrypt(key: Key, value: ByteArray): ByteArray


}
