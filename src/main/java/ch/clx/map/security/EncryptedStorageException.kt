/*
 * Defines a closed set of encrypted-storage errors. Each one is a RuntimeException, so callers
 * need not declare it, and each subclass carries either a cause or a message.
 */
package ch.clx.map.security

import app.nativeloader.u

sealed class EncryptedStorageException(e: java.lang.Exception? = null, message: String? = null) : RuntimeException(message, e) {
    class InvalidSecretException : EncryptedStorageException()
    class InvalidOriginalSecretException : EncryptedStorageException(message = u.a(290))
    /**
     * The message names the key that has no stored value.
     */
    class MissingKeyException(key: String) : EncryptedStorageException(message = "Key [" + key + "] does not have a value.")
    class DecryptionException(e: java.lang.Exception) : EncryptedStorageException(e)
    class EncryptionException(e: java.lang.Exception) : EncryptedStorageException(e)
}
