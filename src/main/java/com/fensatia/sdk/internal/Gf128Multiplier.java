/*
 * Multiplies a 16-byte block in place by a fixed 128-bit element held as nibble tables. init
 * builds the tables from the element; multiplyH XORs one table entry per nibble of the block and
 * writes the sum back over the block. init must run before multiplyH, since until then the table
 * entries are null.
 */
package com.fensatia.sdk.internal;

public final class Gf128Multiplier implements GfMultiplier {
    /**
     * Indexed by nibble position (0 to 31), then nibble value (0 to 15); each entry is a 128-bit
     * value held as four words.
     */
    private final int[][][] table;

    public Gf128Multiplier() {
        this.table = new int[32][16][];
    }

    @Override
    public final void init(final byte[] array) {
        this.table[0][0] = new int[] { 0, 0, 0, 0 };
        this.table[1][0] = new int[] { 0, 0, 0, 0 };
        // The element goes in at value 8 of row 1. The loop derives values 4, 2 and 1 by shifting
        // one bit right each time, and row 0 continues that chain from row 1's value 1.
        this.table[1][8] = new int[] { BigEndianCodec.readInt(array, 0), BigEndianCodec.readInt(array, 4), BigEndianCodec.readInt(array, 8), BigEndianCodec.readInt(array, 12) };
        for (int n = 4; n > 0; n >>= 1) {
            final int[] entry = new int[4];
            System.arraycopy(this.table[1][n + n], 0, entry, 0, 4);
            Gf128Util.shiftRight(entry);
            this.table[1][n] = entry;
        }
        final int[] top = new int[4];
        System.arraycopy(this.table[1][1], 0, top, 0, 4);
        Gf128Util.shiftRight(top);
        this.table[0][8] = top;
        for (int i = 4; i > 0; i >>= 1) {
            final int[] entry = new int[4];
            System.arraycopy(this.table[0][i + i], 0, entry, 0, 4);
            Gf128Util.shiftRight(entry);
            this.table[0][i] = entry;
        }
        int row = 0;
        while (true) {
            // fill the remaining entries of the row as XOR combinations of its power-of-two entries
            for (int power = 2; power < 16; power += power) {
                // Example: power 8 with j = 5 makes entry 13 as entry 8 XOR entry 5, and entry 5
                // was already built at power 4 from entries 4 and 1.
                for (int j = 1; j < power; ++j) {
                    final int[] entry = new int[4];
                    System.arraycopy(this.table[row][power], 0, entry, 0, 4);
                    final int[] addend = this.table[row][j];
                    for (int k = 3; k >= 0; --k) {
                        entry[k] ^= addend[k];
                    }
                    this.table[row][power + j] = entry;
                }
            }
            if (++row == 32) {
                return;
            }
            // Rows 0 and 1 were seeded above, so only rows 2 and later are derived by shifting.
            if (row > 1) {
                // each row is the row two above shifted right by eight bits and reduced
                this.table[row][0] = new int[] { 0, 0, 0, 0 };
                for (int power = 8; power > 0; power >>= 1) {
                    final int[] entry = new int[4];
                    System.arraycopy(this.table[row - 2][power], 0, entry, 0, 4);
                    // Bits shifted off the end of the last word are saved here so they can be
                    // folded back into the first word.
                    final int lowWord = entry[3];
                    int word = 0;
                    int carry = 0;
                    while (true) {
                        final int current = entry[word];
                        entry[word] = (carry | current >>> 8);
                        if (++word == 4) {
                            break;
                        }
                        carry = current << 24;
                    }
                    for (int bit = 7; bit >= 0; --bit) {
                        if ((1 << bit & lowWord) != 0x0) {
                            // Each set bit that was shifted out XORs a reduction constant, moved
                            // right by 7 - bit, into the top word.
                            entry[0] ^= -520093696 >>> 7 - bit;
                        }
                    }
                    this.table[row][power] = entry;
                }
            }
        }
    }

    @Override
    public final void multiplyH(final byte[] array) {
        final int[] result = new int[4];
        for (int i = 15; i >= 0; --i) {
            // Byte i uses row 2i for its low nibble and row 2i + 1 for its high nibble; for byte
            // 15 with value 0x3A, that means table[30][10] and table[31][3].
            final int[] lowEntry = this.table[i + i][array[i] & 0xF];
            result[0] ^= lowEntry[0];
            result[1] ^= lowEntry[1];
            result[2] ^= lowEntry[2];
            result[3] ^= lowEntry[3];
            final int[] highEntry = this.table[i + i + 1][(array[i] & 0xF0) >>> 4];
            result[0] ^= highEntry[0];
            result[1] ^= highEntry[1];
            result[2] ^= highEntry[2];
            result[3] ^= highEntry[3];
        }
        // The sum overwrites the input block, four bytes per word.
        int n = 0;
        for (int j = 0; j < 4; ++j) {
            BigEndianCodec.writeInt(result[j], array, n);
            n += 4;
        }
    }
}
