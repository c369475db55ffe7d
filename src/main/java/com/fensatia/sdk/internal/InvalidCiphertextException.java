package com.fensatia.sdk.internal;

/**
 * A joined GCM form (nonce || ciphertext || tag) too short to split into an EncryptedBlob.
 */
public final class InvalidCiphertextException extends Exception {
}
