package com.fensatia.sdk.internal;

import java.util.Arrays;

import com.google.common.primitives.Bytes;

/**
 * Byte array helpers.
 */
final class ByteUtils {

    private ByteUtils() {
    }

    static byte[] concat(byte[] a, byte[] b) {
        return Bytes.concat(a, b);
    }

    static byte[] join(byte[]... parts) {
        return Bytes.concat(parts);
    }

    /**
     * The length bytes of data from offset on; IndexOutOfBoundsException when they are not all
     * within data.
     */
    static byte[] slice(byte[] data, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException("slice " + offset + "+" + length + " of " + data.length);
        }
        return Arrays.copyOfRange(data, offset, offset + length);
    }
}
