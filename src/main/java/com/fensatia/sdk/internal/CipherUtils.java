package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

/**
 * Helpers for padded block cipher transforms and for signing and verifying messages.
 */
public class CipherUtils {

	/**
	 * dst is sized by fCipher.getOutputSize. The counts from processBytes and doFinal are summed, and
	 * the result is trimmed to that total.
	 */
	public static byte[] transform(final boolean encrypt, final byte[] key, final byte[] iv, final byte[] src)
			throws CryptoException, IllegalStateException, BadPaddingException {
		PaddedBufferedCipher fCipher = new PaddedBufferedCipher(new CbcBlockCipher(new AesEngine()), new PkcsPadding());
		int i;

		fCipher.init(encrypt, new IvParams(new KeyMaterial(key), iv));
		byte[] dst = new byte[fCipher.getOutputSize(src.length)];
		i = fCipher.processBytes(
				src, 0, src.length, dst);
		i += fCipher.doFinal(dst, i);

		final byte[] out = new byte[i];
		System.arraycopy(dst, 0, out, 0, i);
		return out;
	}

	/**
	 * sign passes true and verify passes false to signer.init, each before feeding in the whole
	 * message.
	 */
	public static byte[] sign(final DataSigner signer, final byte[] message, final CipherParams signingKey) throws Exception {
		signer.init(true, signingKey);
		signer.update(message, message.length);
		return signer.sign();
	}

	public static boolean verify(final DataSigner signer, final byte[] msg, final byte[] signature, final CipherParams signingKey) throws Exception {
		signer.init(false, signingKey);
		signer.update(msg, msg.length);
		return signer.verify(signature);
	}
}
