package com.fensatia.sdk.internal;

/**
 * A block cipher, or a mode over one, that processes one block per call.
 */
public interface BlockCipherEngine {

    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    int getBlockSize();

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws CryptoException, IllegalStateException;

    void reset();
}
