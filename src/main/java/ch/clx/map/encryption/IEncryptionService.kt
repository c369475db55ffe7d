package ch.clx.map.encryption

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Defines the interface for a service that interacts with data encryption.
 *
 */
interface IEncryptionService {
	/**
	 * Decrypts the given content.
	 *
	 * @param content the data to decrypt.
	 *
	 * @return the decrypted data.
	 */
	fun decrypt(content: ByteArray): ByteArray

	/**
	 * Decypts the given content using our deprecated v1 encryption algorithm.
	 *
	 * This should only be used for migrations.
	 *
	 * @param content the data to decrypt.
	 *
	 * @return the decrypted data.
	 */
	@Deprecated("Decrypt the given content using our deprecated v1 encryption algorithm. This should only be used for migrations.")
	fun decryptV1(content: ByteArray): ByteArray

	/**
	 * Decrypts the given content using the provided key and IV.
	 *
	 * @param content the data to decrypt.
	 *
	 * @return the decrypted data.
	 */
	fun decrypt(
		content: ByteArray,
		keyBytes: ByteArray,
		ivBytes: ByteArray
	): ByteArray

	/**
	 * Decrypt the given content using an insecure encryption algorithm. This should be removed as noted in MAP-2667.
	 *
	 * @param content the data to decrypt.
	 *
	 * @return the decrypted data.
	 */
	@Deprecated("Decrypt the given content using an insecure encryption algorithm. This should be removed as noted in MAP-2667.")
	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	fun decryptDefaultAes(
		content: ByteArray,
		keyBytes: ByteArray
	): ByteArray

	/**
	 * Decrypt the given content using RSA with ECB and PKCS1 padding.
	 *
	 * @param content the data to decrypt.
	 *
	 * @return the decrypted data.
	 */
	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	fun decryptRsaEcbPkcs1Padding(
		content: ByteArray,
		key: Key
	): ByteArray

	/**
	 * Encrypts the given content.
	 *
	 * @param content the data to encrypt.
	 *
	 * @return the encrypted data.
	 */
	fun encrypt(content: ByteArray): ByteArray

	/**
	 * Encrypts the given content with a provided key and IV.
	 *
	 * @param content the data to encrypt.
	 *
	 * @return the encrypted data.
	 */
	@Throws(
		InvalidAlgorithmParameterException::class,
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	fun encrypt(
		content: ByteArray,
		keyBytes: ByteArray,
		ivBytes: ByteArray
	): ByteArray

	/**
	 * Encrypt the given content using an insecure encryption algorithm. This should be removed as noted in MAP-2667.
	 *
	 * @param content the data to encrypt.
	 *
	 * @return the encrypted data.
	 */
	@Deprecated("Encrypt the given content using an insecure encryption algorithm. This should be removed as noted in MAP-2667.")
	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	fun encryptDefaultAes(
		content: ByteArray,
		keyBytes: ByteArray
	): ByteArray

	/**
	 * Encrypt the given content using RSA with ECB and PKCS1 padding.
	 *
	 * @param content the data to encrypt.
	 *
	 * @return the encrypted data.
	 */
	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	fun encryptRsaEcbPkcs1Padding(
		content: ByteArray,
		key: Key
	): ByteArray

	/**
	 * Signs the given content with the given private key.
	 *
	 * @param content the data to sign.
	 * @param privateKey the signing key.
	 *
	 * @return the signature for the given content and private key.
	 */
	fun sign(content: ByteArray, privateKey: RSAPrivateKey): ByteArray

	/**
	 * Verify that the provided signature is valid for the given content using the provided public key.
	 *
	 * @param content the content to be verified.
	 * @param signature the signature to be verified.
	 * @param publicKey the verification key.
	 *
	 * @return true if the signature was verified.
	 */
	fun verify(
		content: ByteArray,
		signature: ByteArray,
		publicKey: RSAPublicKey
	): Boolean
}
