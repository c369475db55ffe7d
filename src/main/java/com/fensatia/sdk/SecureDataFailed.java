package com.fensatia.sdk;

/**
 * Thrown when secure data cannot be read: a malformed or corrupt payload, or a wrong key.
 */
public class SecureDataFailed extends Exception {
	public SecureDataFailed(String message) {
		super(message);
	}
}
