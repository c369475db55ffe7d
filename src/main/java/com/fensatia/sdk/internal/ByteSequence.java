package com.fensatia.sdk.internal;

/**
 * An immutable sequence of bytes, as a bytes field holds it.
 */
public interface ByteSequence {
    ByteString EMPTY = new ByteString(new byte[0]);

    int size();

    byte byteAt(int index);

    /**
     * A copy of the bytes.
     */
    byte[] toByteArray();
}
