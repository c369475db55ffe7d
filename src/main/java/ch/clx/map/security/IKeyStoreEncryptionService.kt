/*
 * Declares the per-alias keystore encryption operations: creating and removing a key under an
 * alias, checking a secret against it, and encrypting or decrypting content with it. The V3
 * variants serve data written by the older scheme, and one decrypt overload accepts a ready AES
 * key instead of a secret.
 */
package ch.clx.map.security

import javax.crypto.SecretKey

interface IKeyStoreEncryptionService {
    fun isValidSecret(
        keyAlias: String,
        secret: String,
    ): Boolean

    @Deprecated("This method uses deprecated encryption algorithms. It should be used only for migrations.")
    fun isValidSecretV3(
        keyAlias: String,
        secret: String,
    ): Boolean

    @Deprecated("This method uses deprecated encryption algorithms. It should be used only for migrations.")
    @Throws(KeyStoreException::class)
    fun decryptV3(
        content: ByteArray,
        keyAlias: String,
        secret: String,
    ): ByteArray

    @Throws(KeyStoreException::class)
    fun decrypt(
        content: ByteArray,
        keyAlias: String,
        secret: String,
    ): ByteArray

    /**
     * Takes an AES key that is already derived, so this path skips deriving it from a secret.
     */
    @Throws(KeyStoreException::class)
    fun decrypt(
        content: ByteArray,
        keyAlias: String,
        aesKey: SecretKey,
    ): ByteArray

    @Throws(KeyStoreException::class)
    fun encrypt(
        content: ByteArray,
        keyAlias: String,
        secret: String,
    ): ByteArray

    @Throws(KeyStoreException::class)
    fun addKey(
        keyAlias: String,
        secret: String,
    )

    /**
     * Unlike the other key operations, this declares no KeyStoreException.
     */
    fun removeKey(keyAlias: String)
}
