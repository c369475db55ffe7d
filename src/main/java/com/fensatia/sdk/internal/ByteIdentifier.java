package com.fensatia.sdk.internal;

/**
 * An identifier made of bytes (a UUID's 16).
 */
public final class ByteIdentifier {
    private final byte[] bytes;

    private ByteIdentifier(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteIdentifier valueOf(byte[] bytes) {
        return new ByteIdentifier(bytes.clone());
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
