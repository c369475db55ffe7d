package com.fensatia.sdk.internal;

import java.util.Arrays;

/**
 * Holds the bytes of a ByteString; equal when the bytes are.
 */
public abstract class ByteStringBase implements ByteSequence {
    private final byte[] bytes;

    ByteStringBase(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * A ByteString holding a copy of the given bytes.
     */
    public static ByteString copyFrom(byte[] bytes) {
        return bytes.length == 0 ? EMPTY : new ByteString(bytes.clone());
    }

    public static ByteString copyFromUtf8(String text) {
        return copyFrom(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    @Override
    public final int size() {
        return bytes.length;
    }

    @Override
    public final byte byteAt(int index) {
        return bytes[index];
    }

    public final boolean isEmpty() {
        return bytes.length == 0;
    }

    @Override
    public final byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ByteStringBase && Arrays.equals(bytes, ((ByteStringBase) other).bytes));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
