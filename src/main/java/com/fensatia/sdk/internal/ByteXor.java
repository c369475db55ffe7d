/*
 * XORs two equal-length arrays byte by byte into a new array and throws RuntimeException when the
 * lengths differ.
 */
package com.fensatia.sdk.internal;

import strings.EncodedStrings;

public final class ByteXor {

	public static byte[] xor(byte[] data, byte[] key) {
		if (data.length != key.length) {
			throw new RuntimeException(EncodedStrings.decode(855));
		}
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = (byte) (data[i] ^ key[i]);
		}
		return result;
	}
}
