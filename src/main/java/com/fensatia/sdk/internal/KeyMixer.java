/*
 * Transforms one 64-bit block, held as four 16-bit chars, in place using an 18-entry subkey array
 * and a four-table S-box function, and also returns the two result words as ints. The subkey array
 * is reversed for the rounds and reversed back before returning, so the caller's array ends
 * unchanged but is modified during the call.
 */
package com.fensatia.sdk.internal;

public final class KeyMixer
{
    // Sixteen Feistel rounds over the 64-bit block, with the subkeys taken in reverse order.
    public static int[] mix(final char[] array, final int[] array2) {
        // Packs chars 0 and 1 into the high word; each char is 0..65535, so the shift and add
        // never overlap.
        int n = (array[0] << 16) + array[1];
        int n2 = (array[2] << 16) + array[3];
        reverseInPlace(array2);
        for (int i = 0; i < 16; ++i) {
            final int n3 = n ^ array2[i];
            n = n2 ^ sbox(n3);
            n2 = n3;
        }
        // After the last round the halves come out swapped: n XOR subkey 16 becomes words 2 and 3,
        // and n2 XOR subkey 17 becomes words 0 and 1.
        final int n4 = n ^ array2[16];
        final int n5 = array2[17] ^ n2;
        final int[] array3 = { n5, n4 };
        array[0] = (char)(n5 >>> 16);
        array[1] = (char)n5;
        array[2] = (char)(n4 >>> 16);
        array[3] = (char)n4;
        reverseInPlace(array2);
        return array3;
    }
    
    private static void reverseInPlace(final int[] array) {
        for (int i = 0; i < array.length / 2; ++i) {
            final int n = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = n;
        }
    }
    
    private static int sbox(final int n) {
        // Computes ((S0[a] + S1[b]) ^ S2[c]) + S3[d], where a..d are the bytes of n from high to
        // low; + binds tighter than ^, and int addition wraps modulo 2^32.
        return (SBoxTables.DEFAULT.boxes[0][n >>> 24 & 0xFF] + SBoxTables.DEFAULT.boxes[1][n >>> 16 & 0xFF] ^ SBoxTables.DEFAULT.boxes[2][n >>> 8 & 0xFF]) + SBoxTables.DEFAULT.boxes[3][n & 0xFF];
    }
}
