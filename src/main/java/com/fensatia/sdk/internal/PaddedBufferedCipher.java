package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

/**
 * Runs a block cipher mode over input of any length, padding the last block. The last block is
 * held back until doFinal, as decryption must see it to take the padding off.
 */
public final class PaddedBufferedCipher {

    private final BlockCipherEngine cipher;
    private final PaddingScheme padding;
    private final byte[] buf;
    private int bufOff;
    private boolean forEncryption;

    public PaddedBufferedCipher(BlockCipherEngine cipher, PaddingScheme padding) {
        this.cipher = cipher;
        this.padding = padding;
        this.buf = new byte[cipher.getBlockSize()];
    }

    public final void init(boolean forEncryption, CipherParams params) {
        this.forEncryption = forEncryption;
        reset();
        cipher.init(forEncryption, params);
    }

    /**
     * The most output len more input bytes and doFinal can give: encryption always adds a block
     * of padding when the input fills whole blocks.
     */
    public final int getOutputSize(int len) {
        int total = len + bufOff;
        int leftOver = total % buf.length;
        if (leftOver == 0) {
            return forEncryption ? total + buf.length : total;
        }
        return total - leftOver + buf.length;
    }

    /**
     * Processes the whole blocks of the input, writing from the start of out, and returns the
     * number of bytes written.
     */
    public final int processBytes(byte[] in, int inOff, int len, byte[] out) {
        int resultLen = 0;
        int gapLen = buf.length - bufOff;
        if (len > gapLen) {
            System.arraycopy(in, inOff, buf, bufOff, gapLen);
            resultLen += cipher.processBlock(buf, 0, out, 0);
            bufOff = 0;
            len -= gapLen;
            inOff += gapLen;
            while (len > buf.length) {
                resultLen += cipher.processBlock(in, inOff, out, resultLen);
                len -= buf.length;
                inOff += buf.length;
            }
        }
        System.arraycopy(in, inOff, buf, bufOff, len);
        bufOff += len;
        return resultLen;
    }

    /**
     * Pads and encrypts, or decrypts and unpads, the held-back block at outOff.
     */
    public final int doFinal(byte[] out, int outOff) throws BadPaddingException {
        int resultLen = 0;
        try {
            if (forEncryption) {
                if (bufOff == buf.length) {
                    resultLen = cipher.processBlock(buf, 0, out, outOff);
                    bufOff = 0;
                }
                padding.addPadding(buf, bufOff);
                resultLen += cipher.processBlock(buf, 0, out, outOff + resultLen);
            } else {
                if (bufOff != buf.length) {
                    throw new CryptoException("last block incomplete in decryption");
                }
                resultLen = cipher.processBlock(buf, 0, buf, 0);
                resultLen -= padding.countPadding(buf);
                System.arraycopy(buf, 0, out, outOff, resultLen);
            }
            return resultLen;
        } finally {
            reset();
        }
    }

    private void reset() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = 0;
        }
        bufOff = 0;
        cipher.reset();
    }
}
