package ch.clx.map.security

import ch.clx.map.encryption.IEncryptionService
import ch.clx.map.file.IFileService
import java.io.IOException
import java.nio.charset.StandardCharsets
import javax.crypto.SecretKey

class KeyStoreEncryptionService(
    encryptionService: IEncryptionService,
    fileService: IFileService,
    settings: KeyStoreEncryptionSettings,
    keyDerivationService: IKeyDerivationService,
    keyGenerator: IKeyGenerator
) : KeyStoreEncryptionServiceBase(
    encryptionService, fileService, settings, keyDerivationService, keyGenerator
) {
    /**
     * Returns true only when the secret opens the stored private key and the check text decrypts
     * to checkTextValue. Any exception, including a missing file or a wrong secret, yields false.
     */
    override fun isValidSecret(keyAlias: String, secret: String): Boolean {
        return try {
            val privateRsaKeyEncrypted = fileService.loadFile(keyAlias + privateKeySuffix, false)

            // derive the AES key from the secret and decrypt the RSA key with it
            val keyAes = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val privateRsaKey = keyGenerator.toPrivateRSAKey(
                decryptDefaultAES(keyAes, privateRsaKeyEncrypted)
            )

            // check secret
            val checkTextEncrypted = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val cek = decryptRsaOaepSha256Mgf1Sha1(privateRsaKey, checkTextEncrypted)
            val checkText = decryptDefaultAES(keyAes, cek)
            String(checkText, StandardCharsets.UTF_8).contentEquals(checkTextValue)
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * This is the same check as isValidSecret, but the RSA layer is undone with decryptDefaultRSA
     * instead of OAEP with SHA-256 and MGF1 SHA-1. It only accepts files whose RSA layer used that
     * default scheme.
     */
    override fun isValidSecretV3(keyAlias: String, secret: String): Boolean {
        return try {
            val privateRsaKeyEncrypted = fileService.loadFile(keyAlias + privateKeySuffix, false)

            // derive the AES key from the secret and decrypt the RSA key with it
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val privateRsaKey = keyGenerator.toPrivateRSAKey(
                decryptDefaultAES(aesKey, privateRsaKeyEncrypted)
            )

            // check secret
            val checkTextEncrypted = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val cek = decryptDefaultRSA(privateRsaKey, checkTextEncrypted)
            val checkText = decryptDefaultAES(aesKey, cek)
            String(checkText, StandardCharsets.UTF_8).contentEquals(checkTextValue)
        } catch (ex: Exception) {
            false
        }
    }

    override fun decryptV3(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        // The key is derived outside the try, so a failure here reaches the caller unwrapped,
        // unlike the file and cipher steps below.
        val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
        try {
            // get encrypted RSA-Key and decrypt it
            val privateRsaKeyEncrypted = fileService.loadFile(keyAlias + privateKeySuffix, false)
            // The NoSuchKeyException thrown here is caught below and reaches the caller only as
            // the cause of an UnexpectedException.
            if (privateRsaKeyEncrypted.isEmpty()) {
                throw KeyStoreException.NoSuchKeyException()
            }

            val privateRsaKey = keyGenerator.toPrivateRSAKey(
                decryptDefaultAES(aesKey, privateRsaKeyEncrypted)
            )

            // get encrypted check text from file and decrypt it with the rsa key
            val checkTextEncrypted = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val checkTextDecryptedAesKey = decryptDefaultRSA(privateRsaKey, checkTextEncrypted)

            // get checkText using the AES-key. If it does not match the expected checkText, throw Exception.
            val checkText = decryptDefaultAES(aesKey, checkTextDecryptedAesKey)
            // Only an exact match of the check text lets the value key be loaded and used.
            if (!checkTextValue.contentEquals(String(checkText, StandardCharsets.UTF_8))) {
                throw KeyStoreException.UnexpectedException()
            }

            // get encrypted valueKey
            val valueEncryptedKey = fileService.loadFile(keyAlias + valueKeySuffix, false)
            // Order matters here. The value key was AES-encrypted first and then RSA-wrapped, so
            // the RSA layer comes off first.
            val decryptedKey = decryptDefaultRSA(privateRsaKey, valueEncryptedKey)
            val dencryptedValueKey = decryptDefaultAES(aesKey, decryptedKey)
            return encryptionService.decryptDefaultAes(content, dencryptedValueKey)
        } catch (ex: Exception) {
            throw KeyStoreException.UnexpectedException(ex)
        }
    }

    /**
     * The key is derived outside any try, so derivation errors are not wrapped in
     * UnexpectedException.
     */
    public override fun decrypt(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
        return decrypt(content, keyAlias, aesKey)
    }

    override fun decrypt(content: ByteArray, keyAlias: String, aesKey: SecretKey): ByteArray {
        try {
            // get encrypted RSA-Key and decrypt it
            val privateRsaKeyEncrypted = fileService.loadFile(keyAlias + privateKeySuffix, false)
            // As in decryptV3, this NoSuchKeyException surfaces wrapped in UnexpectedException.
            if (privateRsaKeyEncrypted.isEmpty()) {
                throw KeyStoreException.NoSuchKeyException()
            }
            val privateRsaKey = keyGenerator.toPrivateRSAKey(
                decryptDefaultAES(aesKey, privateRsaKeyEncrypted)
            )

            // get encrypted check text from file and decrypt it with the rsa key
            val checkTextEncrypted = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val checkTextDecryptedAesKey = decryptRsaOaepSha256Mgf1Sha1(
                privateRsaKey, checkTextEncrypted
            )

            // get checkText using the AES-key. If it does not match the expected checkText, throw Exception.
            val checkText = decryptDefaultAES(aesKey, checkTextDecryptedAesKey)
            if (!checkTextValue.contentEquals(String(checkText, StandardCharsets.UTF_8))) {
                throw KeyStoreException.UnexpectedException()
            }

            // get encrypted valueKey
            val valueEncryptedKey = fileService.loadFile(keyAlias + valueKeySuffix, false)
            val decryptedKey = decryptRsaOaepSha256Mgf1Sha1(privateRsaKey, valueEncryptedKey)
            val decryptedValueKey = decryptDefaultAES(aesKey, decryptedKey)
            return encryptionService.decryptDefaultAes(content, decryptedValueKey)
        } catch (ex: Exception) {
            throw KeyStoreException.UnexpectedException(ex)
        }
    }

    public override fun encrypt(content: ByteArray, keyAlias: String, secret: String): ByteArray {
        try {
            // get encrypted RSA-Key and decrypt it
            val privateRsaKeyEncrypted = fileService.loadFile(keyAlias + privateKeySuffix, false)
            // An empty key file is reported as UnexpectedException here, not NoSuchKeyException,
            // and is wrapped again by the catch.
            if (privateRsaKeyEncrypted.isEmpty()) {
                throw KeyStoreException.UnexpectedException()
            }
            val aesKey = keyDerivationService.getAESKeyForSecret(secret, keyAlias)
            val privateRsaKey = keyGenerator.toPrivateRSAKey(
                decryptDefaultAES(aesKey, privateRsaKeyEncrypted)
            )

            // get encrypted check text from file and decrypt it with the rsa key
            val checkTextEncrypted = fileService.loadFile(keyAlias + checkTextFileSuffix, false)
            val checkTextDecryptedAesKey = decryptRsaOaepSha256Mgf1Sha1(
                privateRsaKey, checkTextEncrypted
            )

            // get checkText using the AES-key. If it does not match the expected checkText, throw Exception.
            val checkText = decryptDefaultAES(aesKey, checkTextDecryptedAesKey)
            if (!checkTextValue.contentEquals(String(checkText, StandardCharsets.UTF_8))) {
                throw KeyStoreException.UnexpectedException()
            }

            // get encrypted valueKey
            val valueEncryptedKey = fileService.loadFile(keyAlias + valueKeySuffix, false)
            val decryptedKey = decryptRsaOaepSha256Mgf1Sha1(privateRsaKey, valueEncryptedKey)
            val decryptedValueKey = decryptDefaultAES(aesKey, decryptedKey)
            return encryptionService.encryptDefaultAes(content, decryptedValueKey)
        } catch (ex: Exception) {
            throw KeyStoreException.UnexpectedException(ex)
        }
    }

    override fun addKey(keyAlias: String, secret: String) {
        try {
            // containsKey also reports true when the private key file cannot be read. In that case
            // no new key is written over it.
            if (containsKey(keyAlias)) {
                throw KeyStoreException.KeyExistsException()
            }
            val valueEncryptedKey = fileService.loadFile(keyAlias + valueKeySuffix, false)
            if (valueEncryptedKey.isNotEmpty()) {
                // the value aes key may already exist althought the private key does not exist!
                throw KeyStoreException.KeyExistsException()
            }

            // generate RSA key and AES key for storing values
            val rsaKeyPair = keyGenerator.generateAsymmetricKeyPair()
            // valueEncryptionKey is the key that actually encrypts content. It is persisted only
            // after being wrapped by aesKey and then by the RSA public key.
            val valueEncryptionKey = keyGenerator.generateKey()

            // Store the encrypted private rsa key
            val aesKey = keyDerivationService.getAESKeyForSecret(
                secret, keyAlias, currentKeyDerivationVersion
            )
            val rsaKeyPrivate = rsaKeyPair.private
            val encryptedPrivateKey = encryptDefaultAES(aesKey, rsaKeyPrivate.encoded)
            // The private key is saved first. If a later step fails, containsKey sees this file,
            // and a retry throws KeyExistsException until removeKey runs.
            fileService.saveFile(keyAlias + privateKeySuffix, encryptedPrivateKey, false)

            // encrypt valueKey with the rsa public key and store it
            val valueKeyEncrypted = encryptDefaultAES(aesKey, valueEncryptionKey.encoded)
            val valueEncryptionKeyRsaEncrypted = encryptRsaOaepSha256Mgf1Sha1(
                rsaKeyPair.public, valueKeyEncrypted
            )
            fileService.saveFile(keyAlias + valueKeySuffix, valueEncryptionKeyRsaEncrypted, false)

            // check text
            val checkTextAesEncryptedBytes = encryptDefaultAES(
                aesKey, checkTextValue.toByteArray(StandardCharsets.UTF_8)
            )
            // The check text gets the same two layers as the value key. Verifying it proves both
            // the secret and the private key before the value key is used.
            val checkTextRsaEncryptedBytes = encryptRsaOaepSha256Mgf1Sha1(
                rsaKeyPair.public, checkTextAesEncryptedBytes
            )
            fileService.saveFile(keyAlias + checkTextFileSuffix, checkTextRsaEncryptedBytes, false)
        } catch (ex: Exception) {
            // A KeyStoreException raised in the try, such as KeyExistsException, reaches the
            // caller as it is. Any other exception becomes UnexpectedException.
            when (ex) {
                is KeyStoreException -> throw ex
                else -> throw KeyStoreException.UnexpectedException(ex)
            }
        }
    }

    override fun removeKey(keyAlias: String) {
        fileService.deleteFile(keyAlias + valueKeySuffix)
        fileService.deleteFile(keyAlias + privateKeySuffix)
        fileService.deleteFile(keyAlias + checkTextFileSuffix)
        deleteIv(keyAlias)
    }

    // an unreadable key file counts as an existing key
    private fun containsKey(keyAlias: String): Boolean {
        return try {
            // An empty result counts as no key. Only IOException is treated as present, and other
            // exceptions propagate.
            fileService.loadFile(keyAlias + privateKeySuffix, false).isNotEmpty()
        } catch (ex: IOException) {
            true
        }
    }

    private companion object {
        /**
         * Stored files are named keyAlias plus these suffixes, so changing either value makes
         * existing keys unreachable.
         */
        const val privateKeySuffix = "_dad90e4a-48ba-4440-a21c-139a1a5c90c1"
        const val valueKeySuffix = "_616c2629-7e56-48d3-a259-da1406ee516a"
    }
}
