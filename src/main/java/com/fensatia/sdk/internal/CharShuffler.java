/*
 * Reorders chars so the first four slots get the chars whose bit in bits equals theChar, and the
 * rest fill from slot 4 on.
 */
package com.fensatia.sdk.internal;

public final class CharShuffler {
    public static char[] shuffle(long bits, char[] chars, int theChar) {
        final char[] result = new char[chars.length];
        int i = 4;
        int j = 0;
        for (int k = 0; k < chars.length; k++) {
            // Once slot 4 onward is full, the remaining chars fill the front: bits 1, theChar 1
            // and "abcdef" give "adefbc".
            if (((bits >>> k) & 1) == theChar && j < 4 || i >= chars.length) {
                result[j] = chars[k];
                j++;
            } else {
                result[i] = chars[k];
                i++;
            }
        }
        return result;
    }
}
