package com.fensatia.sdk.internal;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES on single 16-byte blocks (the platform's AES in ECB mode, without padding), for the modes
 * here to chain.
 */
public final class AesEngine implements BlockCipherEngine {

    private static final int BLOCK_SIZE = 16;

    private Cipher cipher;

    @Override
    public void init(boolean forEncryption, CipherParams params) {
        if (!(params instanceof KeyMaterial)) {
            throw new IllegalArgumentException("AES needs a KeyMaterial key");
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((KeyMaterial) params).getAuthId(), "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    @Override
    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException("AES engine not initialised");
        }
        if (inOff + BLOCK_SIZE > in.length) {
            throw new CryptoException("input buffer too short");
        }
        try {
            return cipher.update(in, inOff, BLOCK_SIZE, out, outOff);
        } catch (ShortBufferException e) {
            throw new CryptoException("output buffer too short");
        }
    }

    /**
     * ECB keeps no state between blocks, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }
}
