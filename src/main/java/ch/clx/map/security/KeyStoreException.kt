/*
 * Sealed RuntimeException hierarchy that wraps an optional cause in one subtype per failure kind,
 * so callers can match every key store error exhaustively with a when expression.
 */
package ch.clx.map.security

sealed class KeyStoreException(e: Exception?) : RuntimeException(e) {

    class NoSuchAlgorithmException(ex: Exception) : KeyStoreException(ex)

    class InvalidKeySpecException(ex: Exception) : KeyStoreException(ex)

    class IOException(ex: Exception) : KeyStoreException(ex)

    class UnexpectedException(ex: Exception? = null) : KeyStoreException(ex)

    class KeyExistsException(ex: Exception? = null) : KeyStoreException(ex)

    class NoSuchKeyException(ex: Exception? = null) : KeyStoreException(ex)

}
