/*
 * Holds the symmetric key size, asymmetric key size and iteration count, with defaults of 256,
 * 2048 and 11543.
 */
package ch.clx.map.security

import app.nativeloader.u

data class KeyStoreEncryptionSettings(
    val keySize: Int = 256,
    val asymmetricKeySize: Int = 2048,
    val iterationCount: Int = 11543
) {
    override fun toString(): String {
        return "${u.a(288)}$keySize, asymmetricKeySize=$asymmetricKeySize, iterationCount=$iterationCount)"
    }
}
