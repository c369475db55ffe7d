package com.fensatia.sdk.internal;

/**
 * The joined GCM form is too short to hold a nonce and a tag.
 */
public final class InvalidCiphertextException extends Exception {
    public InvalidCiphertextException(String message) {
        super(message);
    }
}
