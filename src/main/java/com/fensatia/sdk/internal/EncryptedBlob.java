package com.fensatia.sdk.internal;

/**
 * Wrapper class coordinating both a byte array containing a nonce, ciphertext
 * and tag, and the constituent parts of these individually.
 */
public final class EncryptedBlob {

	public final byte[] nonce;
	public final byte[] ciphertext;
	public final byte[] tag;
	public final byte[] data;

	/**
	 * Creates a blob from its respective parts: 12 byte nonce, variable
	 * ciphertext, and 16 byte tag.
	 * 
	 * @param nonce
	 *            12 bytes
	 * @param ciphertext
	 *            variable length
	 * @param tag
	 *            16 bytes
	 */
	public EncryptedBlob(byte[] nonce, byte[] ciphertext, byte[] tag) {
		// The arrays are stored as given. data is their concatenation, nonce || ciphertext || tag.
		this.nonce = nonce;
		this.ciphertext = ciphertext;
		this.tag = tag;
		this.data = ByteUtils.join(nonce, ciphertext, tag);
	}

	/**
	 * Creates a blob by extracting the respective parts from a standard byte
	 * array containing the aforementioned components in order.
	 * 
	 * @param data
	 *            nonce || ciphertext || tag
	 * @throws InvalidCiphertextException
	 *             if anything does not check out with the passed data
	 */
	public EncryptedBlob(byte[] data) throws InvalidCiphertextException {
		this.data = data;
		try {
			// The layout is fixed: 12-byte nonce, then ciphertext, then a 16-byte tag. A 40-byte
			// input gives nonce 0–11, ciphertext 12–23 and tag 24–39.
			this.nonce = ByteUtils.slice(data, 0, 12);
			this.ciphertext = ByteUtils.slice(data, 12,
					data.length - 12 - 16);
			this.tag = ByteUtils.slice(data, data.length - 16,
					16);
		} catch (IndexOutOfBoundsException | ArrayStoreException
				| NullPointerException exception) {
			// Index, store and null errors from slicing are all reported as a malformed blob.
			throw new InvalidCiphertextException();
		}
	}

}
