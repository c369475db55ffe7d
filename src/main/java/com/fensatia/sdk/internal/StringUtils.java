package com.fensatia.sdk.internal;

import java.io.UnsupportedEncodingException;

import app.nativeloader.u;

/**
 * StringUtils contains utility methods for {@link String}.
 */
public final class StringUtils {
	/**
	 * @return length in bytes of given string when encoded; 0 if the string is
	 *         null or the encoding is unsupported.
	 */
	public static int encodedLength(String s) {
		if (s == null)
			return 0;
		try {
			// Counts encoded bytes, which can differ from s.length() for non-ASCII text.
			return s.getBytes(u.a(2037)).length;
		} catch (UnsupportedEncodingException e) {
			// An unsupported encoding reports 0, the same as a null string.
			return 0;
		}
	}

	/**
	 * @return True if given string is either null or empty; False if given string
	 *         has at least one char.
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
