package com.fensatia.sdk.internal;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
final class ByteUtils {

    private ByteUtils() {
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] joined = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    /** The length bytes of data from offset on. */
    static byte[] slice(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
