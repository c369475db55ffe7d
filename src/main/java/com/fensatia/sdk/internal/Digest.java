package com.fensatia.sdk.internal;

/**
 * A message digest fed in pieces: update, then doFinal writes the hash and resets.
 */
public interface Digest {

    void update(byte[] in, int offset, int length);

    /**
     * Writes the hash to the start of out and returns its length.
     */
    int doFinal(byte[] out);

    void reset();

    int getDigestSize();

    /**
     * The length in bytes of the blocks the hash consumes, as HMAC pads its key to.
     */
    int getByteLength();
}
