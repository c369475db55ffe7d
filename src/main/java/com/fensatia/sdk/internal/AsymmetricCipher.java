package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

/**
 * A cipher that takes one block at a time under a public or private key, such as RSA.
 */
public interface AsymmetricCipher {

    void init(boolean forEncryption, CipherParams param);

    int getInputBlockSize();

    int getOutputBlockSize();

    byte[] processBlock(byte[] in, int inOff, int inLen) throws BadPaddingException;
}
