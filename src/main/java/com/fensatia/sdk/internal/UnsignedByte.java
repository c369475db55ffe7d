package com.fensatia.sdk.internal;

/**
 * An unsigned byte (0 to 255) read from or written to a typed data stream as type 9, kept apart
 * from a signed {@link Byte}. Equality and hash depend only on value.
 */
public final class UnsignedByte {
    public final int value;

    public UnsignedByte(final int value) {
        this.value = value;
    }

    public final String toString() {
        return Integer.toString(this.value);
    }

    public final int hashCode() {
        return this.value;
    }

    public final boolean equals(final Object o) {
        return o instanceof UnsignedByte && this.value == ((UnsignedByte) o).value;
    }
}
