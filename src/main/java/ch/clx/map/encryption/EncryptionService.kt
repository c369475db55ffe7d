/*
 * Performs AES and RSA encryption and decryption, plus SHA256withRSA signing and verification, on
 * byte arrays, using a new JCA Cipher or Signature object for each call. The one-argument encrypt,
 * decrypt and decryptV1 read key material from the injected settings. The other methods use only
 * their arguments, and JCA exceptions reach the caller unchanged.
 */
package ch.clx.map.encryption

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.Signature
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Default implementation for the encryption service.
 *
 */
class EncryptionService(private val settings: IEncryptionSettings) : IEncryptionService {
	override fun decrypt(content: ByteArray): ByteArray {
		val cipher = Cipher.getInstance("AES/GCM/NoPadding")
		// The tag length setting is in bytes but GCMParameterSpec takes bits, so a setting of 16
		// becomes 128.
		cipher.init(
			Cipher.DECRYPT_MODE,
			SecretKeySpec(settings.aesKey, "AES"),
			GCMParameterSpec(settings.gcmTagLength * 8, settings.iv)
		)
		// doFinal checks the authentication tag at the end of content and throws
		// AEADBadTagException if the key, IV or data do not match.
		return cipher.doFinal(content)
	}

	override fun decryptV1(content: ByteArray): ByteArray {
		// The bare AES transformation leaves mode and padding to the provider's default and takes
		// no IV.
		val cipher = Cipher.getInstance("AES")
		cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(settings.aesKey, "AES"))
		return cipher.doFinal(content)
	}

	override fun decrypt(
		content: ByteArray,
		keyBytes: ByteArray,
		ivBytes: ByteArray
	): ByteArray {
		// The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws.
		val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
		cipher.init(
			Cipher.DECRYPT_MODE,
			SecretKeySpec(keyBytes, "AES"),
			IvParameterSpec(ivBytes)
		)
		return cipher.doFinal(content)
	}

	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	override fun decryptDefaultAes(
		content: ByteArray,
		keyBytes: ByteArray
	): ByteArray {
		val cipher = Cipher.getInstance("AES")
		cipher.init(
			Cipher.DECRYPT_MODE,
			SecretKeySpec(keyBytes, "AES")
		)
		return cipher.doFinal(content)
	}

	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	override fun decryptRsaEcbPkcs1Padding(
		content: ByteArray,
		key: Key
	): ByteArray {
		val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
		cipher.init(Cipher.DECRYPT_MODE, key)
		return cipher.doFinal(content)
	}

	override fun encrypt(content: ByteArray): ByteArray {
		val cipher = Cipher.getInstance("AES/GCM/NoPadding")
		cipher.init(
			Cipher.ENCRYPT_MODE,
			SecretKeySpec(settings.aesKey, "AES"),
			GCMParameterSpec(settings.gcmTagLength * 8, settings.iv)
		)
		// The result is the ciphertext followed by the tag, so 10 bytes of input with a 16-byte
		// tag give 26 bytes.
		return cipher.doFinal(content)
	}

	@Throws(
		InvalidAlgorithmParameterException::class,
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	override fun encrypt(
		content: ByteArray,
		keyBytes: ByteArray,
		ivBytes: ByteArray
	): ByteArray {
		val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
		cipher.init(
			Cipher.ENCRYPT_MODE,
			SecretKeySpec(keyBytes, "AES"),
			IvParameterSpec(ivBytes)
		)
		// PKCS5 padding always adds 1 to 16 bytes, so 20 bytes encrypt to 32 and exactly 16 bytes
		// also encrypt to 32.
		return cipher.doFinal(content)
	}

	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	override fun encryptDefaultAes(
		content: ByteArray,
		keyBytes: ByteArray
	): ByteArray {
		val cipher = Cipher.getInstance("AES")
		cipher.init(
			Cipher.ENCRYPT_MODE,
			SecretKeySpec(keyBytes, "AES")
		)
		return cipher.doFinal(content)
	}

	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class
	)
	override fun encryptRsaEcbPkcs1Padding(
		content: ByteArray,
		key: Key
	): ByteArray {
		// PKCS1 padding limits input to the key's modulus size minus 11 bytes, for example 245
		// bytes for a 2048-bit key.
		val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
		cipher.init(Cipher.ENCRYPT_MODE, key)
		return cipher.doFinal(content)
	}

	override fun sign(content: ByteArray, privateKey: RSAPrivateKey): ByteArray {
		val signer = Signature.getInstance("SHA256withRSA")
		signer.initSign(privateKey)
		signer.update(content)
		// The signature is as long as the key modulus, for example 256 bytes for a 2048-bit key.
		return signer.sign()
	}

	override fun verify(
		content: ByteArray,
		signature: ByteArray,
		publicKey: RSAPublicKey
	): Boolean {
		val signer = Signature.getInstance("SHA256withRSA")
		signer.initVerify(publicKey)
		signer.update(content)
		// A signature that does not match gives false, while a malformed one can throw
		// SignatureException instead.
		return signer.verify(signature)
	}
}
