/*
 * Cipher contract: init sets the direction and parameters, processBlock and process write output,
 * and process can raise AEADBadTagException.
 */
package com.fensatia.sdk.internal;

import javax.crypto.AEADBadTagException;

public interface CipherProcessor {

    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    int processBlock(byte[] in, int length, byte[] out) throws CryptoException;

    int getOutputSize(int inputLen);

    int process(byte[] out, int offset) throws IllegalStateException, AEADBadTagException;
}
