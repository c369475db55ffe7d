/*
 * Computes a 32-byte SHA-256 hash on top of a block-handling base class. Input arrives as
 * big-endian words through processWord, which fills w and compresses each full 16-word block with
 * processBlock. processLength puts the 64-bit length in the last two words. doFinal calls the
 * inherited finish, writes out the eight state words and resets.
 */
package com.fensatia.sdk.internal;

public final class Sha256Digest extends BlockDigest {
    /**
     * The 64 round constants, read one per round through the counter t.
     */
    static final int[] K;

    static {
        K = new int[] {
                0x428A2F98, 0x71374491, 0xB5C0FBCF, 0xE9B5DBA5,
                0x3956C25B, 0x59F111F1, 0x923F82A4, 0xAB1C5ED5,
                0xD807AA98, 0x12835B01, 0x243185BE, 0x550C7DC3,
                0x72BE5D74, 0x80DEB1FE, 0x9BDC06A7, 0xC19BF174,
                0xE49B69C1, 0xEFBE4786, 0x0FC19DC6, 0x240CA1CC,
                0x2DE92C6F, 0x4A7484AA, 0x5CB0A9DC, 0x76F988DA,
                0x983E5152, 0xA831C66D, 0xB00327C8, 0xBF597FC7,
                0xC6E00BF3, 0xD5A79147, 0x06CA6351, 0x14292967,
                0x27B70A85, 0x2E1B2138, 0x4D2C6DFC, 0x53380D13,
                0x650A7354, 0x766A0ABB, 0x81C2C92E, 0x92722C85,
                0xA2BFE8A1, 0xA81A664B, 0xC24B8B70, 0xC76C51A3,
                0xD192E819, 0xD6990624, 0xF40E3585, 0x106AA070,
                0x19A4C116, 0x1E376C08, 0x2748774C, 0x34B0BCB5,
                0x391C0CB3, 0x4ED8AA4A, 0x5B9CCA4F, 0x682E6FF3,
                0x748F82EE, 0x78A5636F, 0x84C87814, 0x8CC70208,
                0x90BEFFFA, 0xA4506CEB, 0xBEF9A3F7, 0xC67178F2
        };
    }

    /**
     * Chaining state, carried from block to block and written out by doFinal.
     */
    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    private int h5;
    private int h6;
    private int h7;
    /**
     * Message schedule: slots 0 to 15 hold the block's words, and slots 16 to 63 are expanded from
     * them.
     */
    private int[] w;
    /**
     * Number of words already placed in the current block, from 0 to 15 between calls.
     */
    private int xBufOff;

    public Sha256Digest() {
        // w must exist before reset runs, because reset clears it by its length.
        this.w = new int[64];
        this.reset();
    }

    @Override
    public final int getDigestSize() {
        return 32;
    }

    @Override
    protected final void processBlock() {
        // expand the message schedule
        for (int i = 16; i <= 63; i++) {
            final int[] w = this.w;
            // partial is sigma-1 of w[i-2] (rotations by 17 and 19, shift by 10) plus w[i-7]; the
            // next line adds sigma-0 of w[i-15] (rotations by 7 and 18, shift by 3) and w[i-16].
            final int back2 = w[i - 2];
            final int partial = (back2 >>> 10 ^ ((back2 >>> 17 | back2 << 15) ^ (back2 >>> 19 | back2 << 13))) + w[i - 7];
            final int back15 = w[i - 15];
            w[i] = partial + (back15 >>> 3 ^ ((back15 >>> 7 | back15 << 25) ^ (back15 >>> 18 | back15 << 14))) + w[i - 16];
        }
        int h0 = this.h0;
        int h1 = this.h1;
        int h2 = this.h2;
        int h3 = this.h3;
        int h4 = this.h4;
        int h5 = this.h5;
        int h6 = this.h6;
        int h7 = this.h7;
        // t indexes K and w across all 64 rounds.
        int t = 0;
        // eight rounds per pass, with the working variables rotated by renaming
        for (int round = 0; round < 8; round++) {
            final int[] k = Sha256Digest.K;
            final int[] w = this.w;
            // Each round combines Sigma-1 and the choice function of e, f, g with K[t] and w[t];
            // the new a also adds Sigma-0 and the majority of a, b, c.
            final int sum1 = ((h4 >>> 6 | h4 << 26) ^ (h4 >>> 11 | h4 << 21)
                    ^ (h4 >>> 25 | h4 << 7)) + (h4 & h5 ^ ~h4 & h6) + k[t];
            final int temp1 = h7 + (sum1 + w[t]);
            final int e1 = h3 + temp1;
            // ab1 is kept because the next round's majority needs this same AND of the two
            // previous a values.
            final int ab1 = h0 & h1;
            final int a1 = temp1 + (((h0 >>> 2 | h0 << 30) ^ (h0 >>> 13 | h0 << 19)
                    ^ (h0 >>> 22 | h0 << 10)) + (ab1 ^ h0 & h2 ^ h1 & h2));
            t++;
            final int temp2 = h6 + (((e1 >>> 6 | e1 << 26) ^ (e1 >>> 11 | e1 << 21)
                    ^ (e1 >>> 25 | e1 << 7)) + (e1 & h4 ^ ~e1 & h5) + k[t] + w[t]);
            final int e2 = h2 + temp2;
            final int ab2 = a1 & h0;
            final int a2 = temp2 + (((a1 >>> 2 | a1 << 30) ^ (a1 >>> 13 | a1 << 19)
                    ^ (a1 >>> 22 | a1 << 10)) + (ab2 ^ a1 & h1 ^ ab1));
            t++;
            final int temp3 = h5 + (((e2 >>> 6 | e2 << 26) ^ (e2 >>> 11 | e2 << 21)
                    ^ (e2 >>> 25 | e2 << 7)) + (e2 & e1 ^ ~e2 & h4) + k[t] + w[t]);
            final int e3 = h1 + temp3;
            final int ab3 = a2 & a1;
            final int a3 = temp3 + (((a2 >>> 2 | a2 << 30) ^ (a2 >>> 13 | a2 << 19)
                    ^ (a2 >>> 22 | a2 << 10)) + (ab3 ^ a2 & h0 ^ ab2));
            t++;
            final int temp4 = h4 + (((e3 >>> 6 | e3 << 26) ^ (e3 >>> 11 | e3 << 21)
                    ^ (e3 >>> 25 | e3 << 7)) + (~e3 & e1 ^ e3 & e2) + k[t] + w[t]);
            final int e4 = h0 + temp4;
            final int ab4 = a3 & a2;
            final int a4 = temp4 + (((a3 >>> 2 | a3 << 30) ^ (a3 >>> 13 | a3 << 19)
                    ^ (a3 >>> 22 | a3 << 10)) + (ab3 ^ (a3 & a1 ^ ab4)));
            t++;
            final int temp5 = e1 + (((e4 >>> 6 | e4 << 26) ^ (e4 >>> 11 | e4 << 21)
                    ^ (e4 >>> 25 | e4 << 7)) + (e4 & e3 ^ ~e4 & e2) + k[t] + w[t]);
            // From the fifth round on, results go straight into the h names, so after eight rounds
            // each variable is back under its starting name and the loop can repeat.
            h7 = a1 + temp5;
            final int ab5 = a4 & a3;
            h3 = temp5 + (((a4 >>> 2 | a4 << 30) ^ (a4 >>> 13 | a4 << 19)
                    ^ (a4 >>> 22 | a4 << 10)) + (ab4 ^ (a4 & a2 ^ ab5)));
            t++;
            final int temp6 = e2 + (((h7 >>> 6 | h7 << 26) ^ (h7 >>> 11 | h7 << 21)
                    ^ (h7 >>> 25 | h7 << 7)) + (h7 & e4 ^ ~h7 & e3) + k[t] + w[t]);
            h6 = a2 + temp6;
            final int ab6 = h3 & a4;
            h2 = temp6 + (((h3 >>> 2 | h3 << 30) ^ (h3 >>> 13 | h3 << 19)
                    ^ (h3 >>> 22 | h3 << 10)) + (ab5 ^ (h3 & a3 ^ ab6)));
            t++;
            final int temp7 = e3 + (((h6 >>> 6 | h6 << 26) ^ (h6 >>> 11 | h6 << 21)
                    ^ (h6 >>> 25 | h6 << 7)) + (h6 & h7 ^ ~h6 & e4) + k[t] + w[t]);
            h5 = a3 + temp7;
            final int ab7 = h2 & h3;
            h1 = temp7 + (((h2 >>> 2 | h2 << 30) ^ (h2 >>> 13 | h2 << 19)
                    ^ (h2 >>> 22 | h2 << 10)) + (ab6 ^ (h2 & a4 ^ ab7)));
            t++;
            final int temp8 = e4 + (((h5 >>> 6 | h5 << 26) ^ (h5 >>> 11 | h5 << 21)
                    ^ (h5 >>> 25 | h5 << 7)) + (h5 & h6 ^ ~h5 & h7) + k[t] + w[t]);
            h4 = a4 + temp8;
            h0 = temp8 + (((h1 >>> 2 | h1 << 30) ^ (h1 >>> 13 | h1 << 19)
                    ^ (h1 >>> 22 | h1 << 10)) + (h1 & h2 ^ h1 & h3 ^ ab7));
            t++;
        }
        // The compressed values are added to the state rather than stored, so each block builds on
        // the one before.
        this.h0 += h0;
        this.h1 += h1;
        this.h2 += h2;
        this.h3 += h3;
        this.h4 += h4;
        this.h5 += h5;
        this.h6 += h6;
        this.h7 += h7;
        // Clearing the first 16 words leaves zero in every slot that the next block does not
        // write.
        this.xBufOff = 0;
        for (int j = 0; j < 16; ++j) {
            this.w[j] = 0;
        }
    }

    @Override
    protected final void processLength(final long n) {
        // At 15 words, w[14] is already taken, so the partly filled block is compressed first; its
        // unused words are already zero.
        if (this.xBufOff > 14) {
            this.processBlock();
        }
        final int[] w = this.w;
        // The high half of n goes to w[14] and the low half to w[15]; n = 0x100000008 gives 1 and
        // 8.
        w[14] = (int)(n >>> 32);
        w[15] = (int)(n & -1L);
    }

    @Override
    protected final void processWord(final byte[] array, int n) {
        // Bytes array[n] to array[n+3] become one big-endian word. The first byte needs no mask
        // because shifting by 24 drops its sign bits, so 0x80, 0x01, 0x02, 0x03 give 0x80010203.
        this.w[this.xBufOff] = array[n] << 24 | (array[++n] & 0xFF) << 16 | (array[++n] & 0xFF) << 8 | (array[++n] & 0xFF);
        // Sixteen words, or 64 bytes, make a full block.
        if (++this.xBufOff == 16) {
            this.processBlock();
        }
    }

    @Override
    public final int doFinal(final byte[] array) {
        this.finish();
        // array needs 32 bytes from index 0, and the state is written out with h0 first.
        BigEndianCodec.writeInt(this.h0, array, 0);
        BigEndianCodec.writeInt(this.h1, array, 4);
        BigEndianCodec.writeInt(this.h2, array, 8);
        BigEndianCodec.writeInt(this.h3, array, 12);
        BigEndianCodec.writeInt(this.h4, array, 16);
        BigEndianCodec.writeInt(this.h5, array, 20);
        BigEndianCodec.writeInt(this.h6, array, 24);
        BigEndianCodec.writeInt(this.h7, array, 28);
        // Resetting after output lets the same object hash a new message.
        this.reset();
        return 32;
    }

    @Override
    public final void reset() {
        super.reset();
        // The SHA-256 initial hash values, restored on every reset.
        this.h0 = 1779033703;
        this.h1 = -1150833019;
        this.h2 = 1013904242;
        this.h3 = -1521486534;
        this.h4 = 1359893119;
        this.h5 = -1694144372;
        this.h6 = 528734635;
        this.h7 = 1541459225;
        this.xBufOff = 0;
        // All 64 schedule words are cleared here, whereas processBlock clears only the first 16.
        for (int i = 0; i != this.w.length; ++i) {
            this.w[i] = 0;
        }
    }
}
