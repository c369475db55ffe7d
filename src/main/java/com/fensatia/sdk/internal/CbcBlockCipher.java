package com.fensatia.sdk.internal;

import app.nativeloader.u;

/**
 * this does your basic Cipher Block Chaining.
 */
public final class CbcBlockCipher implements BlockCipherEngine {
    private int blockSize;
    private BlockCipherEngine cipher = null;
    private boolean encrypting;

    /**
     * initialVector keeps the IV for reset; chainVector holds the previous ciphertext block,
     * starting as the IV; nextChainVector is scratch for decryption.
     */
    private byte[] initialVector;
    private byte[] chainVector;
    private byte[] nextChainVector;


    public CbcBlockCipher(BlockCipherEngine cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();

        this.initialVector = new byte[this.blockSize];
        this.chainVector = new byte[this.blockSize];
        this.nextChainVector = new byte[this.blockSize];
    }

    @Override
    public final void init(
            boolean encrypting,
            CipherParams params)
            throws IllegalArgumentException {
        // Kept so a direction change without new key material is rejected, since the underlying
        // cipher would keep its old direction.
        boolean oldEncrypting = this.encrypting;

        this.encrypting = encrypting;

        if (params instanceof IvParams) {
            IvParams p = (IvParams) params;
            byte[] iv = p.getIv();

            if (iv.length != blockSize)
                throw new IllegalArgumentException("initialisation vector must be the same length as block size");

            // Copied, so later changes to the caller's IV array do not affect this cipher.
            System.arraycopy(iv, 0, initialVector, 0, iv.length);

            // Must follow the copy so chainVector starts from the new IV.
            reset();
            if (p.params != null)
                cipher.init(encrypting, p.params);
            else if (oldEncrypting != encrypting)
                throw new IllegalArgumentException("cannot change encrypting state without providing key.");

            return;
        } else {
            reset();
            if (params != null)
                cipher.init(encrypting, params);
            else if (oldEncrypting != encrypting)
                throw new IllegalArgumentException("cannot change encrypting state without providing key.");
        }
    }

    /**
     * return the block size we are operating at.
     *
     * @return the block size we are operating at.
     */
    @Override
    public final int getBlockSize() {
        return cipher.getBlockSize();
    }

    /**
     * perform the cipher algorithm for cbc. will choose whether
     * to encrypt or decrypt based on mode specified in init.
     *
     * @param in    the array of bytes to be cipher (encrypted/decrypted)
     * @param inOff offset within array to start from.
     * @param out   the output array of bytes
     * @param outOff offset within output array to put result.
     * @return the number of bytes processed and produced.
     * @throws CryptoException  if length of input is invalid.
     */
    @Override
    public final int processBlock(
            byte[] in,
            int inOff,
            byte[] out,
            int outOff)
            throws CryptoException, IllegalStateException {
        if (encrypting) {
            // Only the input length is checked; out must also hold blockSize bytes from outOff.
            if (inOff + blockSize > in.length)
                throw new CryptoException(u.a(483));

            // 1.
            for (int i = 0; i < this.blockSize; i++)
                chainVector[i] ^= in[inOff + i];  //xor with the input (plain bytes)
            // 2.
            int length = cipher.processBlock(chainVector, 0, out, outOff);  //encrypt as usual popping out a result

            // 3.
            System.arraycopy(out, outOff, chainVector, 0, chainVector.length); //store the result in the vector

            return length;
        } else {
            if (inOff + blockSize > in.length)
                throw new CryptoException(u.a(483));

            //1
            System.arraycopy(in, inOff, nextChainVector, 0, blockSize);

            //2
            int length = cipher.processBlock(in, inOff, out, outOff);

            //3
            for (int i = 0; i < blockSize; i++)
                out[outOff + i] ^= chainVector[i];

            //4
            byte[] tmp = chainVector;
            chainVector = nextChainVector;
            nextChainVector = tmp;

            return length;
        }
    }

    /**
     * reset the chaining vector back to the IV and reset the underlying cipher.
     */
    @Override
    public final void reset() {
        // set the cipher Vector back to the iv
        System.arraycopy(initialVector, 0, chainVector, 0, initialVector.length);

        // clear the next chaining vector
        byte[] bytes = nextChainVector;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
        // reset the underlying cipher.
        cipher.reset();
    }
}
