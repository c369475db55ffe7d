package com.fensatia.sdk.internal;

public interface CipherProcessor {

    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    int processBlock(byte[] in, int inOff, byte[] out) throws InputLengthException;

    int getOutputSize(int inputLen);

    int process(byte[] in, int offset) throws IllegalStateException, CipherProcessingException;
}
