/*
 * Protects stored data with a per-alias RSA key pair held in the Android keystore and a random
 * value AES key kept in a file. addKey creates the pair and wraps the value key twice: first with
 * an AES key derived from the user's secret, then with the RSA public key. It saves a check text
 * wrapped the same way. isValidSecret unwraps the check text to test a secret, while encrypt and
 * decrypt unwrap the value key and pass it to the encryption service. The V3 methods read data
 * wrapped with the older PKCS#1 RSA padding, and removeKey clears the keystore entry, both files
 * and the stored IV.
 */
package ch.clx.map.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import ch.clx.map.encryption.IEncryptionService
import ch.clx.map.file.IFileService
import ch.clx.map.logging.ILogger
import java.nio.charset.StandardCharsets
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.SecretKey

class HardwareBackedKeyStoreEncryptionService(
    encryptionService: IEncryptionService,
    fileService: IFileService,
    settings: KeyStoreEncryptionSettings,
    keyDerivationService: IKeyDerivationService,
    keyGenerator: IKeyGenerator,
    logger: ILogger,
) : KeyStoreEncryptionServiceBase(
    encryptionService = encryptionService,
    fileService = fileService,
    settings = settings,
    keyDerivationService = keyDerivationService,
    keyGenerator = keyGenerator,
) {
    companion object {
        /**
         * Appended to the alias to name the file that holds the wrapped value key; changing it
         * would leave files written earlier unfound.
         */
        private const val valueKeySuffix = "_6aa52e3f-d74a-4f4c-abdb-ed9bb6aec219"
    }

    /**
     * Opened through load(null) at the start of every operation, before any entry is read or
     * created.
     */
    private val keyStore: KeyStore

    /**
     * If the Android keystore cannot be obtained, the error is logged and rethrown, so
     * construction fails instead of producing a service without a keystore.
     */
    init {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: java.security.KeyStoreException) {
            logger.logError("Failed to get Android-Keystore", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Removes the RSA layer from the saved check text with the private key, then the AES layer
     * with the secret-derived key, and compares the result to checkTextValue. Any failure gives
     * false instead of an exception. This covers a missing alias (the cast of null throws), a
     * missing file or a wrong secret.
     */
    override fun isValidSecret(keyAlias: String, secret: String): Boolean {
        return try {
            keyStore.load(null)
            val key = keyStore.getKey(keyAlias, null) as PrivateKey
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val savedEncryptedCheckText = fileService.loadFile("$keyAlias$checkTextFileSuffix", false)
            val checkTextRSADecrypted = decryptRsaOaepSha256Mgf1Sha1(key, savedEncryptedCheckText)
            val checkText = decryptDefaultAES(aesKey, checkTextRSADecrypted)
            String(checkText, StandardCharsets.UTF_8).contentEquals(checkTextValue)
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * Runs the same test as isValidSecret, but removes the RSA layer with the older PKCS#1
     * padding, for check texts written by that scheme.
     */
    override fun isValidSecretV3(keyAlias: String, secret: String): Boolean {
        return try {
            keyStore.load(null)
            val key = keyStore.getKey(keyAlias, null) as PrivateKey
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val savedEncryptedCheckText = fileService.loadFile("$keyAlias$checkTextFileSuffix", false)
            val checkTextRSADecrypted = decryptRsaV3(key, savedEncryptedCheckText)
            val checkText = decryptDefaultAES(aesKey, checkTextRSADecrypted)
            String(checkText, StandardCharsets.UTF_8).contentEquals(checkTextValue)
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * Key derivation runs before the try block, so its failures reach the caller unwrapped. Every
     * later failure, including a missing alias, becomes UnexpectedException.
     */
    override fun decryptV3(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
        try {
            keyStore.load(null)
            if (!keyStore.containsAlias(keyAlias)) throw KeyStoreException.NoSuchKeyException()
            val privateKey = keyStore.getKey(keyAlias, null) as PrivateKey
            val encAesKey = fileService.loadFile("$keyAlias$valueKeySuffix", false)
            val rsaDec = decryptRsaV3(privateKey, encAesKey)
            val valueAesKey = decryptDefaultAES(aesKey, rsaDec)
            return encryptionService.decryptDefaultAes(content, valueAesKey)
        } catch (e: Exception) {
            throw KeyStoreException.UnexpectedException(e)
        }
    }

    /**
     * Derives the AES key from the secret and delegates, so both overloads share one unwrapping
     * path; derivation errors are not wrapped.
     */
    override fun decrypt(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
        return decrypt(content, keyAlias, aesKey)
    }

    /**
     * Removes the RSA layer from the stored value key, then the AES layer with aesKey, and uses
     * the resulting bytes as the content key. The NoSuchKeyException thrown here is also wrapped
     * in UnexpectedException by the catch below.
     */
    override fun decrypt(content: ByteArray, keyAlias: String, aesKey: SecretKey): ByteArray {
        try {
            keyStore.load(null)
            if (!keyStore.containsAlias(keyAlias)) throw KeyStoreException.NoSuchKeyException()
            val privateKey = keyStore.getKey(keyAlias, null) as PrivateKey
            val encAesKey = fileService.loadFile("$keyAlias$valueKeySuffix", false)
            val rsaDec = decryptRsaOaepSha256Mgf1Sha1(privateKey, encAesKey)
            val valueAesKey = decryptDefaultAES(aesKey, rsaDec)
            return encryptionService.decryptDefaultAes(content, valueAesKey)
        } catch (e: Exception) {
            throw KeyStoreException.UnexpectedException(e)
        }
    }

    /**
     * Unwraps the value key exactly as decrypt does, so content encrypted here can be read back by
     * decrypt with the same alias and secret.
     */
    override fun encrypt(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        try {
            keyStore.load(null)
            if (!keyStore.containsAlias(keyAlias)) throw KeyStoreException.NoSuchKeyException()
            val privateKey = keyStore.getKey(keyAlias, null) as PrivateKey
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val encAesKey = fileService.loadFile("$keyAlias$valueKeySuffix", false)
            val rsaDec = decryptRsaOaepSha256Mgf1Sha1(privateKey, encAesKey)
            val valueAesKey = decryptDefaultAES(aesKey, rsaDec)
            return encryptionService.encryptDefaultAes(content, valueAesKey)
        } catch (e: Exception) {
            throw KeyStoreException.UnexpectedException(e)
        }
    }

    /**
     * Rejects the alias if either the keystore entry or a non-empty stored value-key file already
     * exists, so an existing key is never overwritten.
     */
    override fun addKey(keyAlias: String, secret: String) {
        try {
            keyStore.load(null)
            if (keyStore.containsAlias(keyAlias)) throw KeyStoreException.KeyExistsException()
            val encAesKeyTest = fileService.loadFile("$keyAlias$valueKeySuffix", false)
            if (encAesKeyTest.isNotEmpty()) throw KeyStoreException.KeyExistsException()
            // The private half stays in the keystore; only the public key comes back, for
            // wrapping.
            val publicKey = generateKeyPair(keyAlias)
            val valueAESKey = keyGenerator.generateKey()
            // Unlike the other methods, derivation here passes currentKeyDerivationVersion
            // explicitly.
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias, currentKeyDerivationVersion)
            val valueKeyAESEncrypted = encryptDefaultAES(aesKey, valueAESKey.encoded)
            val encryptedValueAesKey = encryptRsaOaepSha256Mgf1Sha1(publicKey, valueKeyAESEncrypted)
            fileService.saveFile("$keyAlias$valueKeySuffix", encryptedValueAesKey, false)
            // The check text gets the same two layers as the value key, which lets isValidSecret
            // test a secret without touching user data.
            val checkTextBytes = checkTextValue.toByteArray(StandardCharsets.UTF_8)
            val checkTextKeyAESEncrypted = encryptDefaultAES(aesKey, checkTextBytes)
            val savedEncryptedCheckText = encryptRsaOaepSha256Mgf1Sha1(publicKey, checkTextKeyAESEncrypted)
            fileService.saveFile("$keyAlias$checkTextFileSuffix", savedEncryptedCheckText, false)
        } catch (e: Exception) {
            // KeyExistsException passes through unchanged so callers can recognise a duplicate
            // alias; every other failure is wrapped.
            if (e is KeyStoreException) throw e
            throw KeyStoreException.UnexpectedException(e)
        }
    }

    /**
     * Deletes the keystore entry, the wrapped value key, the check text and the IV, in that order;
     * any failure is rethrown as RuntimeException.
     */
    override fun removeKey(keyAlias: String) {
        try {
            keyStore.load(null)
            keyStore.deleteEntry(keyAlias)
            fileService.deleteFile("$keyAlias$valueKeySuffix")
            fileService.deleteFile("$keyAlias$checkTextFileSuffix")
            deleteIv(keyAlias)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Decrypts with RSA/ECB/PKCS1Padding for data wrapped by the older scheme; failures surface as
     * RuntimeException, which its callers catch.
     */
    @Deprecated("")
    private fun decryptRsaV3(key: Key, value: ByteArray): ByteArray {
        try {
            val instance = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            instance.init(Cipher.DECRYPT_MODE, key)
            return instance.doFinal(value)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Creates an RSA pair whose private key is usable only for decryption, with OAEP padding and
     * SHA-256 or SHA-512 digests, matching the OAEP unwrapping used in decrypt and isValidSecret.
     */
    private fun generateKeyPair(keyAlias: String): PublicKey {
        return try {
            keyStore.load(null)
            val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
            val parameterSpec =
                KeyGenParameterSpec
                    .Builder(keyAlias, KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .build()
            keyPairGenerator.initialize(parameterSpec)
            val keyPair = keyPairGenerator.generateKeyPair()
            keyPair.public
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
