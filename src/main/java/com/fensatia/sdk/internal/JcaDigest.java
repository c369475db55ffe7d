package com.fensatia.sdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A Digest over the platform's MessageDigest of the given name, for the hashes that have no class
 * of their own here (SHA-1, SHA-384, MD5).
 */
public final class JcaDigest implements Digest {

    private final MessageDigest digest;

    public JcaDigest(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    @Override
    public void update(byte[] in, int offset, int length) {
        digest.update(in, offset, length);
    }

    @Override
    public int doFinal(byte[] out) {
        byte[] hash = digest.digest();
        System.arraycopy(hash, 0, out, 0, hash.length);
        return hash.length;
    }

    @Override
    public void reset() {
        digest.reset();
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestLength();
    }

    /**
     * SHA-384 and SHA-512 work on 128-byte blocks, the shorter hashes on 64-byte blocks.
     */
    @Override
    public int getByteLength() {
        return getDigestSize() > 32 ? 128 : 64;
    }
}
