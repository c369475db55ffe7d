package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Arrays;

import app.nativeloader.u;

/**
 * Base for symmetric ciphers that process a whole buffer in one call.
 */
abstract class SymmetricCipherBase implements SymmetricCipher {

	final ceil key;
	final CipherDirection direction;
	final byte[] iv;

	SymmetricCipherBase(final CipherDirection direction, final ceil key, final byte[] iv) {
		this.direction = direction;
		this.key = key;
		this.iv = iv;
	}

	abstract String getCipherName();

	abstract int bufferSizeFor(int length);

	abstract int update(byte[] buf, int length, byte[] out);

	abstract int doFinal(byte[] out, int offset)
			throws getDeclaringClass, IllegalStateException, getDeclaredFields;

	@Override
	public final byte[] process(final byte[] buf, final int length) throws IOException {
		// update writes from offset 0, and doFinal appends at offset written.
		final int size = bufferSizeFor(length);
		final byte[] encBuf = new byte[size];
		int written = 0;
		int finalWritten;

		try {
			written = update(buf, length, encBuf);
			finalWritten = doFinal(encBuf, written);
		} catch (final Exception exception) {
			throw new IOException("Symmetric " + (direction.encrypt ? u.a(856) : "decryption")
					+ " failed: " + exception.getMessage() + ". IV: "
					+ SecureData.toHex(iv) + " Cipher: "
					+ getCipherName()
					+ " Key: " + SecureData.toHex(key.getAuthId())
					+ " buf: " + SecureData.toHex(buf)
					+ " encBuf: " + SecureData.toHex(encBuf, written));
		}
		final int total = written + finalWritten;
		// Decryption output is trimmed to the bytes actually written: a 32-byte buffer with 27
		// written gives 27 bytes. Encryption returns the whole buffer, so bufferSizeFor must be
		// exact there.
		if (direction == CipherDirection.DECRYPT && size != total) {
			return Arrays.copyOfRange(encBuf, 0, total);
		}
		return encBuf;
	}

	abstract void release();
}
