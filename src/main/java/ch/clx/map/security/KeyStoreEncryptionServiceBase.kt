/*
 * Abstract base for key store encryption services that checks secrets and offers shared cipher and
 * IV-file helpers. isValidSecret derives an AES key from the secret and alias, loads the encrypted
 * check file named by the alias plus a fixed suffix, decrypts it and compares the result to a
 * fixed text. The RSA-OAEP and default-transformation helpers each build a new Cipher per call and
 * wrap any failure in a RuntimeException. The IV helpers read, write and delete IV files through
 * the file service under a shared name prefix.
 */
package ch.clx.map.security

import ch.clx.map.encryption.IEncryptionService
import ch.clx.map.file.IFileService
import java.security.Key
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import app.nativeloader.u

/**
 * Subclasses get the injected services and settings as protected members and rely on the helpers
 * below for cipher work and IV storage.
 */
abstract class KeyStoreEncryptionServiceBase(
    protected val encryptionService: IEncryptionService,
    protected val fileService: IFileService,
    protected val settings: KeyStoreEncryptionSettings,
    protected val keyDerivationService: IKeyDerivationService,
    protected val keyGenerator: IKeyGenerator
) : IKeyStoreEncryptionService {

    companion object {
        /**
         * Prepended to every IV file name by deleteIv, saveIv and loadIv, so changing it leaves
         * IVs saved under the old prefix unreachable.
         */
        private const val ivPrefix = "_d44fc6ce-c635-4ce0-a915-32116255b77f_"
        @JvmStatic
        protected val currentKeyDerivationVersion : Int = 2
        @JvmStatic
        protected val checkTextFileSuffix : String = u.a(46)
        @JvmStatic
        protected val checkTextValue : String = String(intArrayOf(95, 97, 115, 100, 101, 114, 69, 105, 111, 108, 67, 108, 106, 107, 108, 69, 113, 107, 106, 119, 101, 75, 114, 108, 106, 106, 111, 105, 106, 33).map { it.toChar() }.toCharArray())
    }

    /**
     * Any failure returns false instead of throwing, so a missing check file, a key derivation
     * error and a wrong secret all look the same to the caller.
     */
    override fun isValidSecret(keyAlias: String, secret: String): Boolean {
        return try {
            val aesKey: SecretKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val encryptedCheckText = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val decryptedText = decryptDefaultAES(aesKey, encryptedCheckText)
            // The text must match exactly, so a wrong key whose decryption happens to pass the
            // padding check still yields false here.
            String(decryptedText, Charsets.UTF_8).contentEquals(checkTextValue)
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Decrypts the given data using RSA/ECB/OAEPPadding with SHA-256 MGF1 SHA-1 padding
     * @param key The key to use for decryption
     * @param value The data to decrypt
     * @return The decrypted data
     */
    protected fun decryptRsaOaepSha256Mgf1Sha1(key: Key, value: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            // The digest is SHA-256 but MGF1 uses SHA-1, and encryptRsaOaepSha256Mgf1Sha1 sets the
            // same values, because data encrypted with any other OAEP setting fails to decrypt
            // here.
            val oaepParameters = OAEPParameterSpec(
                "SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT
            )
            cipher.init(Cipher.DECRYPT_MODE, key, oaepParameters)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    /**
     * Encrypts the given data using RSA/ECB/OAEPPadding with SHA-256 MGF1 SHA-1 padding
     * @param key The key to use for encryption
     * @param value The data to encrypt
     * @return The encrypted data
     */
    protected fun encryptRsaOaepSha256Mgf1Sha1(key: Key, value: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
            val oaepParameters = OAEPParameterSpec(
                "SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT
            )
            cipher.init(Cipher.ENCRYPT_MODE, key, oaepParameters)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    @Deprecated("")
    protected fun decryptDefaultAES(key: Key, value: ByteArray): ByteArray {
        try {
            // No IV is passed and the transformation is left to the provider default, which has to
            // match encryptDefaultAES for data to round-trip.
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    @Deprecated("")
    protected fun decryptDefaultRSA(key: Key, value: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance("RSA")
            cipher.init(Cipher.DECRYPT_MODE, key)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    @Deprecated("")
    protected fun encryptDefaultAES(key: Key, value: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    @Deprecated("")
    protected fun encryptDefaultRSA(key: Key, value: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance("RSA")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(value)
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    /**
     * Deletion failures are rethrown as RuntimeException, so callers get no checked exception.
     */
    protected fun deleteIv(name: String) {
        try {
            fileService.deleteFile(ivPrefix + name)
        } catch (ex: java.lang.Exception) {
            throw RuntimeException(ex)
        }
    }

    protected fun saveIv(name: String, iv: ByteArray) {
        try {
            fileService.saveFile(ivPrefix + name, iv, false)
        } catch (ex: java.lang.Exception) {
            throw RuntimeException(ex)
        }
    }

    /**
     * The same name given to saveIv must be passed here, because both build the file name as the
     * prefix plus the name.
     */
    protected fun loadIv(name: String): ByteArray {
        try {
            return fileService.loadFile(ivPrefix + name, false)
        } catch (ex: java.lang.Exception) {
            throw RuntimeException(ex)
        }
    }
}
