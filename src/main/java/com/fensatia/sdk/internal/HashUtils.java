/*
 * Hashes two byte arrays together by digesting their concatenation with a named MessageDigest
 * algorithm, then keeping a 16-byte slice.
 */
package com.fensatia.sdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.nativeloader.u;

/**
 * HashUtils contains utility methods to hash values.
 */
public final class HashUtils {

	public static byte[] hash(byte[] a, byte[] b) {
		return hashPair(a, b);
	}

	private static byte[] digest(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest digester = MessageDigest.getInstance(u.a(77));
		byte[] bytes = digester.digest(data);
		return bytes;
	}

	private static byte[] hashPair(byte[] a, byte[] b) {

		try {
			// The digest is passed to ByteUtils.slice with bounds 0 and 16; a missing algorithm is
			// rethrown unchecked.
			return ByteUtils.slice(digest(ByteUtils.concat(a, b)), 0, 16);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}

	}
}
