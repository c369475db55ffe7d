package com.fensatia.sdk.internal;

public final class RawBinaryData extends BinaryData {
    RawBinaryData(byte[] bytes) {
        super(bytes);
    }
}
