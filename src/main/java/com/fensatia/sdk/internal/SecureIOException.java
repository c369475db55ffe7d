package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * IOException subtype that carries only a detail message.
 */
@SuppressWarnings("serial")
public final class SecureIOException extends IOException {

	/**
	 * Constructs the IOException with a detail message.
	 * @param s the String containing a detail message
	 */
	public SecureIOException(final String s) {
		super(s);
	}
}
