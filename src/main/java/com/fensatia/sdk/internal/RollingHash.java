package com.fensatia.sdk.internal;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Rolling hashes over strings and byte streams.
 */
final class RollingHash {
    private static int lastChallenge;
    /**
     * Both counters stay within 0 to 127 and change on every call, so results depend on earlier
     * calls.
     */
    private static int state = 1;

    /**
     * Calculates a rolling hash over the characters of the given string.
     *
     * @param data The string with the characters to hash.
     * @return The hash, or 0 if the string is null.
     */
    public static long valueOf(String data) {
        int i2 = state;
        int i3 = ((i2 | 105) << 1) - (i2 ^ 105);
        lastChallenge = i3 % 128;
        int i4 = i3 % 2;
        int i = 0;
        long h = 0L;
        // Null returns 0, the same as an empty string, which never enters the loop.
        if (data == null) {
            int i5 = i2 + 27;
            int i6 = i5 % 128;
            lastChallenge = i6;
            int i7 = i5 % 2;
            int i8 = i6 + 47;
            state = i8 % 128;
            int i9 = i8 % 2;
            return 0;
        }
        while (i < data.length()) {
            int i10 = lastChallenge;
            int i11 = (i10 & 79) + (i10 | 79);
            state = i11 % 128;
            // Which update a character gets depends on the parity of a static counter, not on the
            // input.
            if (i11 % 2 != 0) {
                char c = data.charAt(i);
                i++;
                // Shifts left by 5 and folds bits 27 and up back in. For "ab", both through this
                // branch: 97, then 3104 ^ 98 = 3138.
                h = h << 5 ^ (~0x7ffffffL & h) >> 27 ^ c;
            } else {
                h = ((h >>> 4) - (h + 134217728L >>> 32)) / data.charAt(i);
                // Equals i + 109.
                i = ((i | 109) << 1) - (i ^ 109);
            }
        }
        return h;
    }

    /**
     * Reads the stream byte by byte, updating a rolling hash, until the hash
     * equals an entry of the given array.
     *
     * @param bufferedInputStream The stream to read.
     * @param jArr The hashes to look for.
     * @return One more than the index of the matching entry, or 0 if the stream
     *         ends or fails to read before a match.
     */
    public static int AppMultifactor(BufferedInputStream bufferedInputStream, long[] jArr) {
        int i = state;
        int i2 = (i & 75) + (i | 75);
        lastChallenge = i2 % 128;
        int i3 = i2 % 2;
        long j;
        // The starting hash is 1 or 0, depending on counter parity.
        if (i3 != 0) {
            j = 1L;
        } else {
            j = 0L;
        }
        while (true) {
            int read;
            try {
                read = bufferedInputStream.read();
            } catch (IOException e) {
                // a read failure ends the search without a match
                break;
            }
            if (read == -1) {
                break;
            }
            int i4 = lastChallenge;
            int i5 = (i4 ^ 87) + ((i4 & 87) << 1);
            state = i5 % 128;
            int i9;
            if (i5 % 2 != 0) {
                // The mask keeps 30 bits (2^30 - 1). Read is 0 to 255 here, so the char cast keeps
                // its value.
                j = (j << 5 ^ (char) read) & 1073741823L;
                i9 = 0;
            } else {
                j = (j >> 2 | (char) read) & 1073741823L;
                // This branch starts matching at index 1 and never compares jArr[0].
                i9 = 1;
            }
            int i6 = i4 + 72 - 1;
            state = i6 % 128;
            int i7 = i6 % 2;
            while (true) {
                if (i9 >= jArr.length) {
                    int i10 = lastChallenge;
                    int i11 = (i10 & 17) + (i10 | 17);
                    state = i11 % 128;
                    int i12 = i11 % 2;
                    break;
                }
                int i13 = state;
                int i14 = (i13 ^ 57) + ((i13 & 57) << 1);
                int i15 = i14 % 128;
                lastChallenge = i15;
                int i16 = i14 % 2;
                if (j == jArr[i9]) {
                    state = ((i15 ^ 57) + ((i15 & 57) << 1)) % 128;
                    // The result is one-based, so 0 stays free to mean no match.
                    return i9 + 1;
                }
                i9 = ((i9 | 1) << 1) - (i9 ^ 1);
                int i17 = i13 + 108 - 1;
                lastChallenge = i17 % 128;
                int i18 = i17 % 2;
            }
        }
        int i19 = state;
        int i20 = ((i19 | 85) << 1) - (i19 ^ 85);
        lastChallenge = i20 % 128;
        int i21 = i20 % 2;
        return 0;
    }
}
