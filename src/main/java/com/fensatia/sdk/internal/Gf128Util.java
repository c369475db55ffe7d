/*
 * Shifts a 128-bit field element, held big-endian in four ints, right by one bit and folds in the
 * reduction constant when a set bit falls off the end.
 */
package com.fensatia.sdk.internal;

abstract class Gf128Util {

    static void shiftRight(int[] x) {
        boolean isLastBitSet = (x[3] & 1) != 0;

        int c = 0;
        int i = 0;
        do {
            int y = x[i];
            x[i] = (c | (y >>> 1));
            // The bit shifted out of each word becomes the top bit of the next word.
            c = (y << 31);
        } while (++i < 4);

        if (isLastBitSet) {
            // R = new byte[]{(byte)0xE1, 0, 0, 0, 0, 0, 0, 0... 0};
            x[0] ^= 0xE1000000;
        }
    }
}
