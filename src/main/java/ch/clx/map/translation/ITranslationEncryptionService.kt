/*
 * Declares one operation that turns encrypted bytes into decrypted bytes.
 */
package ch.clx.map.translation

interface ITranslationEncryptionService {
    fun decrypt(content: ByteArray): ByteArray
}
