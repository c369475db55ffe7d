/*
 * Decrypts translation content by passing the bytes straight to the injected IEncryptionService
 * and returning its result unchanged.
 */
package ch.clx.map.translation

import ch.clx.map.encryption.IEncryptionService

class TranslationEncryptionService(private val encryptionService: IEncryptionService) : ITranslationEncryptionService {
    override fun decrypt(content: ByteArray): ByteArray {
        return encryptionService.decrypt(content)
    }
}
