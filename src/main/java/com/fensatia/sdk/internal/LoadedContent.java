package com.fensatia.sdk.internal;

/**
 * Content read completely.
 */
final class LoadedContent implements Content {
    private final byte[] bytes;

    LoadedContent(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] bytes() {
        return bytes;
    }
}
