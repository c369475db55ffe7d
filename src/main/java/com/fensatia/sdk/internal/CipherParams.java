package com.fensatia.sdk.internal;

/**
 * Marks what a cipher, signer or digest is initialised with: a key, an IV or a random source
 * around them.
 */
public interface CipherParams {
}
