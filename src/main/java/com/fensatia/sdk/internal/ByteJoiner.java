package com.fensatia.sdk.internal;

/**
 * Joins two byte arrays, the first before the second.
 */
final class ByteJoiner {
    private ByteJoiner() {
    }

    static byte[] join(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
