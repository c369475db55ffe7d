/*
 * Gives symmetric ciphers a one-call process. It runs init, sizes the output with bufferSizeFor,
 * feeds the input through update, and finishes with doFinal at the offset update reached. Any
 * failure is wrapped in an IOException that names the direction and the cipher. Subclasses supply
 * those four steps and the cipher name.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;

import app.nativeloader.u;

/**
 * Base for symmetric ciphers that process a whole buffer in one call.
 */
abstract class SymmetricCipherBase implements SymmetricCipher {

	final KeyMaterial key;
	final CipherMode direction;
	final byte[] iv;

	SymmetricCipherBase(final CipherMode direction, final KeyMaterial key, final byte[] iv) {
		this.direction = direction;
		this.key = key;
		this.iv = iv;
	}

	abstract String getCipherName();

	abstract int bufferSizeFor(int length);

	abstract int update(byte[] buf, int length, byte[] out);

	abstract int doFinal(byte[] out, int offset)
			throws CryptoException, IllegalStateException, BadPaddingException;

	@Override
	public final byte[] process(final byte[] buf, final int length) throws IOException {
		init();
		final int size = bufferSizeFor(length);
		final byte[] encBuf = new byte[size];
		int written = 0;
		int finalWritten;

		try {
			written = update(buf, length, encBuf);
			finalWritten = doFinal(encBuf, written);
		} catch (final Exception exception) {
			throw new IOException("Symmetric " + (direction.encrypt ? u.a(856) : "decryption")
					+ " failed: " + exception.getMessage() + ". Cipher: "
					+ getCipherName());
		}
		final int total = written + finalWritten;
		// Only decryption is trimmed, since padding removal can leave fewer bytes than
		// bufferSizeFor reserved. For example, with 32 bytes reserved and 27 produced, the first
		// 27 are copied. Encryption returns the buffer exactly as sized.
		if (direction == CipherMode.DECRYPT && size != total) {
			return Arrays.copyOfRange(encBuf, 0, total);
		}
		return encBuf;
	}

	/**
	 * Sets up a fresh cipher for this direction, key and IV; process calls it first.
	 */
	abstract void init();
}
