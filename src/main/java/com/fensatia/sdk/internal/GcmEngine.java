package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;

import javax.crypto.AEADBadTagException;

/**
 * Galois/Counter Mode over a 128-bit block cipher. Input is gathered by processBlock and handled
 * in process: encryption writes the ciphertext and then the tag, decryption checks the tag at the
 * end of its input before writing the plaintext.
 */
public final class GcmEngine implements CipherProcessor {

    private static final int BLOCK_SIZE = 16;

    private final BlockCipherEngine cipher;
    private final GfMultiplier multiplier = new Gf128Multiplier();
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    boolean forEncryption;
    /** Tag length in bytes. */
    int macSize;
    /** Input bytes held but not yet written out. */
    int bufferedLength;
    private byte[] associatedText;
    private byte[] j0;

    public GcmEngine(BlockCipherEngine cipher) {
        if (cipher.getBlockSize() != BLOCK_SIZE) {
            throw new IllegalArgumentException("cipher required with a block size of 16.");
        }
        this.cipher = cipher;
    }

    @Override
    public void init(boolean forEncryption, CipherParams params) {
        AeadParams aead = (AeadParams) params;
        this.forEncryption = forEncryption;
        this.macSize = aead.macSize / 8;
        this.associatedText = aead.associatedText == null ? new byte[0] : aead.associatedText;
        if (aead.nonce == null || aead.nonce.length < 1) {
            throw new IllegalArgumentException("IV must be at least 1 byte");
        }
        // GCM runs the cipher forwards in both directions.
        cipher.init(true, aead.key);
        byte[] h = new byte[BLOCK_SIZE];
        cipher.processBlock(h, 0, h, 0);
        multiplier.init(h);
        if (aead.nonce.length == 12) {
            j0 = new byte[BLOCK_SIZE];
            System.arraycopy(aead.nonce, 0, j0, 0, 12);
            j0[15] = 1;
        } else {
            j0 = new byte[BLOCK_SIZE];
            hash(j0, aead.nonce);
            byte[] lengths = new byte[BLOCK_SIZE];
            putLength(lengths, 8, aead.nonce.length);
            hashBlock(j0, lengths, 0, BLOCK_SIZE);
        }
        input.reset();
        bufferedLength = 0;
    }

    @Override
    public int processBlock(byte[] in, int length, byte[] out) {
        input.write(in, 0, length);
        bufferedLength += length;
        return 0;
    }

    @Override
    public int getOutputSize(int inputLen) {
        int total = inputLen + bufferedLength;
        return forEncryption ? total + macSize : java.lang.Math.max(total - macSize, 0);
    }

    @Override
    public int process(byte[] out, int offset) throws AEADBadTagException {
        byte[] data = input.toByteArray();
        input.reset();
        bufferedLength = 0;
        int textLength = forEncryption ? data.length : data.length - macSize;
        if (textLength < 0) {
            throw new AEADBadTagException("data too short");
        }
        byte[] text = new byte[textLength];
        byte[] ciphertext = forEncryption ? text : java.util.Arrays.copyOf(data, textLength);
        counterMode(data, text);
        byte[] tag = tag(ciphertext);
        if (forEncryption) {
            System.arraycopy(text, 0, out, offset, textLength);
            System.arraycopy(tag, 0, out, offset + textLength, macSize);
            return textLength + macSize;
        }
        byte[] received = java.util.Arrays.copyOfRange(data, textLength, data.length);
        if (!ArrayOps.constantTimeAreEqual(received, java.util.Arrays.copyOf(tag, macSize))) {
            throw new AEADBadTagException("mac check in GCM failed");
        }
        System.arraycopy(text, 0, out, offset, textLength);
        return textLength;
    }

    /**
     * XORs the first out.length bytes of in with the key stream from the counter after J0.
     */
    private void counterMode(byte[] in, byte[] out) {
        byte[] counter = j0.clone();
        byte[] stream = new byte[BLOCK_SIZE];
        for (int pos = 0; pos < out.length; pos += BLOCK_SIZE) {
            // Only the low 32 bits of the counter block count up.
            for (int i = 15; i >= 12 && ++counter[i] == 0; i--) {
            }
            cipher.processBlock(counter, 0, stream, 0);
            for (int i = 0; i < BLOCK_SIZE && pos + i < out.length; i++) {
                out[pos + i] = (byte) (in[pos + i] ^ stream[i]);
            }
        }
    }

    /**
     * E(K, J0) XOR GHASH(associated text, ciphertext, their bit lengths).
     */
    private byte[] tag(byte[] ciphertext) {
        byte[] s = new byte[BLOCK_SIZE];
        hash(s, associatedText);
        hash(s, ciphertext);
        byte[] lengths = new byte[BLOCK_SIZE];
        putLength(lengths, 0, associatedText.length);
        putLength(lengths, 8, ciphertext.length);
        hashBlock(s, lengths, 0, BLOCK_SIZE);
        byte[] tag = new byte[BLOCK_SIZE];
        cipher.processBlock(j0, 0, tag, 0);
        for (int i = 0; i < BLOCK_SIZE; i++) {
            tag[i] ^= s[i];
        }
        return tag;
    }

    private void hash(byte[] y, byte[] data) {
        for (int pos = 0; pos < data.length; pos += BLOCK_SIZE) {
            hashBlock(y, data, pos, java.lang.Math.min(BLOCK_SIZE, data.length - pos));
        }
    }

    /**
     * y = (y XOR block) * H, the block zero-padded to 16 bytes.
     */
    private void hashBlock(byte[] y, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            y[i] ^= data[offset + i];
        }
        multiplier.multiplyH(y);
    }

    /**
     * Writes a byte count as a 64-bit big-endian bit count.
     */
    private static void putLength(byte[] block, int offset, long byteCount) {
        long bits = byteCount * 8;
        BigEndianCodec.writeInt((int) (bits >>> 32), block, offset);
        BigEndianCodec.writeInt((int) bits, block, offset + 4);
    }
}
