/*
 * Implements the JWT byte encryption contract by delegating to the encryption service's RSA ECB
 * PKCS1 padding routines. Any exception they throw is logged and rethrown wrapped in
 * JWTEncryptorException, so callers only see one unchecked type.
 */
package ch.clx.map.common_authenticator

import ch.clx.map.encryption.IEncryptionService
import ch.clx.map.logging.ILogger

import java.security.Key

class JWTEncryptionService(
    private val encryptionService: IEncryptionService,
    private val logger: ILogger
) : IJWTEncryptionService {

    override fun encrypt(key: Key, value: ByteArray): ByteArray {
        // With PKCS1 v1.5 padding, a single call encrypts at most the key's byte length minus 11,
        // for example 245 bytes with a 2048-bit key.
        try {
            return encryptionService.encryptRsaEcbPkcs1Padding(value, key)
        } catch (e: Exception) {
            logger.logError("JWTToken decryption exception", e)
            throw JWTEncryptorException(e)
        }
    }

    override fun decrypt(key: Key, value: ByteArray): ByteArray {
        try {
            return encryptionService.decryptRsaEcbPkcs1Padding(value, key)
        } catch (e: Exception) {
            logger.logError("JWTToken decryption exception", e)
            throw JWTEncryptorException(e)
        }
    }


}
