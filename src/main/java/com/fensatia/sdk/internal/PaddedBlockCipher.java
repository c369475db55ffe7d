package com.fensatia.sdk.internal;

import java.security.SecureRandom;

import javax.crypto.BadPaddingException;

/**
 * PKCS#1 v1.5 block padding around an RSA engine. Encryption with a public key pads with random
 * non-zero bytes (block type 2), with a private key, as in signing, with 0xFF (block type 1).
 */
public final class PaddedBlockCipher implements AsymmetricCipher {

    private static final int HEADER_LENGTH = 10;

    private final AsymmetricCipher engine;
    private SecureRandom random;
    private boolean forEncryption;
    private boolean forPrivateKey;

    public PaddedBlockCipher(AsymmetricCipher engine) {
        this.engine = engine;
    }

    @Override
    public void init(boolean forEncryption, CipherParams param) {
        CipherParams key = param;
        if (param instanceof RandomisedWrapper) {
            random = ((RandomisedWrapper) param).random;
            key = ((RandomisedWrapper) param).delegate;
        } else {
            random = AuthCategory.getRandom();
        }
        engine.init(forEncryption, param);
        this.forPrivateKey = ((Flag) key).valueOf();
        this.forEncryption = forEncryption;
    }

    @Override
    public int getInputBlockSize() {
        int size = engine.getInputBlockSize();
        return forEncryption ? size - HEADER_LENGTH : size;
    }

    @Override
    public int getOutputBlockSize() {
        int size = engine.getOutputBlockSize();
        return forEncryption ? size : size - HEADER_LENGTH;
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int inLen) throws BadPaddingException {
        return forEncryption ? encodeBlock(in, inOff, inLen) : decodeBlock(in, inOff, inLen);
    }

    private byte[] encodeBlock(byte[] in, int inOff, int inLen) throws BadPaddingException {
        if (inLen > getInputBlockSize()) {
            throw new CryptoException("input data too large");
        }
        byte[] block = new byte[engine.getInputBlockSize()];
        if (forPrivateKey) {
            block[0] = 0x01;
            for (int i = 1; i != block.length - inLen - 1; i++) {
                block[i] = (byte) 0xFF;
            }
        } else {
            random.nextBytes(block);
            block[0] = 0x02;
            // The random padding must hold no zero byte, as a zero ends it.
            for (int i = 1; i != block.length - inLen - 1; i++) {
                while (block[i] == 0) {
                    block[i] = (byte) random.nextInt();
                }
            }
        }
        block[block.length - inLen - 1] = 0x00;
        System.arraycopy(in, inOff, block, block.length - inLen, inLen);
        return engine.processBlock(block, 0, block.length);
    }

    private byte[] decodeBlock(byte[] in, int inOff, int inLen) throws BadPaddingException {
        byte[] block = engine.processBlock(in, inOff, inLen);
        if (block.length < getOutputBlockSize()) {
            throw new BadPaddingException("block truncated");
        }
        byte type = block[0];
        // A private key opens type 2 blocks, a public key type 1 (a signature).
        if (type != (forPrivateKey ? 0x02 : 0x01)) {
            throw new BadPaddingException("unknown block type");
        }
        int start = 1;
        while (start < block.length && block[start] != 0) {
            if (type == 0x01 && block[start] != (byte) 0xFF) {
                throw new BadPaddingException("block padding incorrect");
            }
            start++;
        }
        start++;
        if (start > block.length || start < HEADER_LENGTH) {
            throw new BadPaddingException("no data in block");
        }
        byte[] result = new byte[block.length - start];
        System.arraycopy(block, start, result, 0, result.length);
        return result;
    }
}
