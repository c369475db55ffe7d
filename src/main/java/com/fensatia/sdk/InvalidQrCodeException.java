package com.fensatia.sdk;

/**
 * Thrown when a scanned offline auth code cannot be read.
 */
public class InvalidQrCodeException extends Exception {
	public InvalidQrCodeException(String message) {
		super(message);
	}
}
