/*
 * Static, stateless helpers for byte and char arrays. The equality checks treat two nulls as equal
 * and scan every element once the lengths match. The rest make a copy that keeps null as null,
 * hash a byte array by its length and contents, and split data into 256-byte blocks.
 */
package com.fensatia.sdk.internal;

public final class ArrayOps {
    public static boolean areEqual(char[] first, char[] second) {
        // The same reference, including both arguments being null, counts as equal before any null
        // check runs.
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        int diff = 0;
        // A flag is set instead of returning early, so the loop always runs to the last element.
        for (int index = 0; index != first.length; index++) {
            if (first[index] != second[index]) {
                diff = 1;
            }
        }
        return diff == 0;
    }

    public static byte[] copy(byte[] data) {
        if (data == null) {
            return null;
        }
        // The result is a new array, so later writes to either array do not affect the other.
        byte[] result = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }

    // Compares every byte so the running time does not depend on where the arrays differ.
    public static boolean constantTimeAreEqual(byte[] first, byte[] second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        int diff = 0;
        for (int index = 0; index != first.length; index++) {
            // Bytes are widened to int before the XOR, and any differing bit stays set in diff
            // through the OR.
            diff |= first[index] ^ second[index];
        }
        return diff == 0;
    }

    public static int calculateHash(byte[] data) {
        if (data == null) {
            return 0;
        }
        int length = data.length;
        // Starting from length + 1 keeps an empty array (hash 1) apart from null (hash 0).
        int hash = length + 1;
        while (--length >= 0) {
            // Walks from the last byte back, and bytes are sign-extended. For {1, 2}: hash starts
            // at 3, then 3*257 ^ 2 = 769, then 769*257 ^ 1 = 197632.
            hash = hash * 257 ^ data[length];
        }
        return hash;
    }

    public static boolean areEqual(byte[] first, byte[] second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        int diff = 0;
        for (int index = 0; index != first.length; index++) {
            if (first[index] != second[index]) {
                diff = 1;
            }
        }
        return diff == 0;
    }

    /**
     * Splits data into RSA-2048 blocks of 256 bytes; the last one holds what is left.
     */
    public static byte[][] toBlocks(byte[] data) {
        // The division rounds up: 600 bytes give 3 blocks of 256, 256 and 88 bytes, and an empty
        // array gives no blocks. data must not be null.
        int count = (data.length + 255) / 256;
        byte[][] blocks = new byte[count][];
        for (int i = 0; i < count; i++) {
            blocks[i] = java.util.Arrays.copyOfRange(data, i * 256, java.lang.Math.min(data.length, (i + 1) * 256));
        }
        return blocks;
    }
}
