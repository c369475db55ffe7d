package com.fensatia.sdk.internal;

/**
 * init picks the direction, with decrypt true for decryption and false for encryption. Call it
 * before process, which reads inLen bytes of inBuf from inOff.
 */
public interface CipherStream {

    /**
     * Initialises the cipher.
     *
     * @param decrypt
     *            Set <code>true</code> to decrypt.
     * @param key
     *            To initialise the cipher with.
     */
    public abstract void init(boolean decrypt, CipherParams key);

    /**
     * Processes the data block.
     *
     * @param inBuf
     *            The buffer which contains the data.
     * @param inOff
     *            The offset within the buffer for the data.
     * @param inLen
     *            The length of the data.
     * @return byte[] An array of the processed data.
     * @throws CryptoException
     *             Thrown on errors.
     */
    public abstract byte[] process(byte[] inBuf, int inOff, int inLen)
            throws CryptoException;

    /**
     * @return the output size.
     */
    public abstract int getOutputSize();

    /**
     * @return the block size.
     */
    public abstract int getBlockSize();
}
