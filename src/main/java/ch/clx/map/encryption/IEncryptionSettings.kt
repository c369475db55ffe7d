package ch.clx.map.encryption

/**
 * Defines the interface for accessing settings that are used in encryption.
 *
 */
interface IEncryptionSettings {
	/** The AES key used to encrypt data. */
	val aesKey: ByteArray

	/** The GCM initial vector used to encrypt data. */
	val iv: ByteArray

	/** The TAG length for GCM encryption. */
	val gcmTagLength: Int
}
