/*
 * A ByteArrayValue built from the given bytes and typed as raw binary data; only this package can
 * create one.
 */
package com.fensatia.sdk.internal;

public final class RawBinaryData extends ByteArrayValue {
    RawBinaryData(byte[] bytes) {
        super(bytes);
    }
}
