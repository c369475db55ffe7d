package com.fensatia.sdk.internal;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;

/**
 * RSA signatures in PKCS#1 v1.5 form: the message's digest inside a DER DigestInfo, padded with
 * block type 1 and raised to the private exponent.
 */
public final class RsaSigner implements DataSigner {

    /**
     * DigestInfo headers (algorithm identifier and the OCTET STRING header), indexed by the
     * digest length they go with: MD5, SHA-1, SHA-256, SHA-384 and SHA-512.
     */
    private static final int[] DIGEST_LENGTHS = {16, 20, 32, 48, 64};
    private static final byte[][] DIGEST_INFO_PREFIXES = {
            {0x30, 0x20, 0x30, 0x0c, 0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x02, 0x05, 0x05, 0x00, 0x04, 0x10},
            {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14},
            {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20},
            {0x30, 0x41, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x02, 0x05, 0x00, 0x04, 0x30},
            {0x30, 0x51, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x03, 0x05, 0x00, 0x04, 0x40},
    };

    private final Digest digest;
    private final AsymmetricCipher cipher = new PaddedBlockCipher(new RsaEngine());
    private boolean forSigning;

    public RsaSigner(Digest digest) {
        this.digest = digest;
    }

    public static SecureRandom randomSource() {
        return AuthCategory.getRandom();
    }

    public static byte[] sign(DigestWrapper digest, byte[] message, CipherParams key) throws GeneralSecurityException {
        RsaSigner signer = new RsaSigner(digest.digest);
        signer.init(true, key);
        signer.update(message, message.length);
        return signer.sign();
    }

    public static boolean verify(DigestWrapper digest, byte[] message, byte[] signature, CipherParams key) {
        RsaSigner signer = new RsaSigner(digest.digest);
        signer.init(false, key);
        signer.update(message, message.length);
        return signer.verify(signature);
    }

    @Override
    public void init(boolean forSigning, CipherParams params) {
        this.forSigning = forSigning;
        cipher.init(forSigning, params);
        digest.reset();
    }

    @Override
    public void update(byte[] input, int length) {
        digest.update(input, 0, length);
    }

    @Override
    public byte[] sign() throws GeneralSecurityException {
        if (!forSigning) {
            throw new IllegalStateException("RsaSigner not initialised for signature generation.");
        }
        byte[] info = digestInfo();
        return cipher.processBlock(info, 0, info.length);
    }

    @Override
    public boolean verify(byte[] signature) {
        if (forSigning) {
            throw new IllegalStateException("RsaSigner not initialised for verification");
        }
        byte[] expected = digestInfo();
        try {
            return ArrayOps.constantTimeAreEqual(expected, cipher.processBlock(signature, 0, signature.length));
        } catch (BadPaddingException | CryptoException e) {
            return false;
        }
    }

    private byte[] digestInfo() {
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash);
        for (int i = 0; i < DIGEST_LENGTHS.length; i++) {
            if (DIGEST_LENGTHS[i] == hash.length) {
                byte[] prefix = DIGEST_INFO_PREFIXES[i];
                byte[] info = new byte[prefix.length + hash.length];
                System.arraycopy(prefix, 0, info, 0, prefix.length);
                System.arraycopy(hash, 0, info, prefix.length, hash.length);
                return info;
            }
        }
        throw new IllegalArgumentException("No DigestInfo for a " + hash.length + "-byte digest.");
    }
}
