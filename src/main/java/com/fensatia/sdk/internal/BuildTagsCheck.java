package com.fensatia.sdk.internal;

import android.os.Build;
import android.text.TextUtils;

import app.nativeloader.NativeUtils;

/**
 * Reports through the callback whether Build.TAGS contains a string that unscramble decodes: it
 * reports 1 on a match, and 0 when the tags are null or do not contain that string. unscramble
 * decodes its input two characters at a time with TeaCipher.mix under the four static key chars,
 * then cuts the result to a length derived from a native lookup. The two static counters are
 * shared by both methods and are rewritten on every call.
 */
public final class BuildTagsCheck implements SecurityCheck {
    private static int stateA = 0;
    private static int stateB = 1;
    private static char keyA = '\ua8d6';
    private static char keyB = '\u403d';
    private static char keyC = '\u9f2b';
    private static char keyD = '\u912c';

    @Override
    public final void check(SecurityCheckCallback result) {
        stateB = (stateA + 19) % 128;
        int i = stateB % 2;
        String tags = Build.TAGS;
        if (i == 0) {
            // always throws ArithmeticException
            int j = 28 / 0;
        }
        if (tags != null) {
            stateA = (stateB + 49) % 128;
            i = stateA % 2;
            String lookup = NativeUtils.nativeLookup(72);
            // TextUtils.indexOf of a non-null lookup string within itself is 0, so the length
            // passed is 9; the decoded text is interned before the contains test.
            if (tags.contains(unscramble("", TextUtils.indexOf(lookup, lookup) + 9).intern())) {
                result.onResult(1);
                return;
            }
        }
        // Reached when the tags are null or lack the decoded string.
        result.onResult(0);
        stateA = (stateB + 91) % 128;
        i = stateA % 2;
    }

    /**
     * Each character pair is passed through TeaCipher.mix with the keys in the order A, C, D, B
     * and written back at the same positions, and then the first length characters are returned.
     * The loop reads index+1, so an odd-length input raises ArrayIndexOutOfBoundsException, and a
     * length greater than the array size makes the String constructor throw.
     */
    private static String unscramble(String encoded, int length) {
        char[] charArray;
        stateA = (stateB + 79) % 128;
        int i = stateA % 2;
        if (encoded != null) {
            stateA = (stateB + 29) % 128;
            int branch = stateA % 2 != 0 ? 60 : 92;
            if (branch != 92) {
                char[] toCharArray = encoded.toCharArray();
                // always throws ArithmeticException
                int j = 31 / 0;
                charArray = toCharArray;
            } else {
                charArray = encoded.toCharArray();
            }
        } else {
            charArray = null;
        }
        int size = charArray.length;
        char[] decoded = new char[size];
        char[] pair = new char[2];
        stateB = (stateA + 107) % 128;
        int k = stateB % 2;
        int index = 0;
        while (index < charArray.length) {
            pair[0] = charArray[index];
            pair[1] = charArray[index + 1];
            TeaCipher.mix(pair, keyA, keyC, keyD, keyB);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index += 2;
        }
        return new String(decoded, 0, length);
    }
}
