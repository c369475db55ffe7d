package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Holds raw text bytes and decodes them through TextBytes on every getString call. Nothing is
 * cached, so toString pays the same decoding cost.
 */
public final class ByteStringValue extends EncodableValue implements StringValue {
    private byte[] bytes;

    @Override
    public final String getString() {
        byte[] bytes = this.bytes;
        return new String(TextBytes.decode(bytes));
    }

    @Override
    final void encode(ValueOutputStream out) throws IOException {
        byte[] bytes = this.bytes;
        // Tag, then length, then the raw content bytes.
        out.writeTag(20);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }

    ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    final boolean isComposite() {
        return false;
    }

    @Override
    final boolean contentEquals(EncodableValue other) {
        // Only another ByteStringValue can match. The content is compared byte by byte, over the
        // same array that hashCode uses.
        if (!(other instanceof ByteStringValue)) {
            return false;
        }
        byte[] bytes = this.bytes;
        byte[] otherBytes = ((ByteStringValue) other).bytes;
        return ByteArrays.areEqual(bytes, otherBytes);
    }

    @Override
    final int encodedLength() {
        // Counts one tag byte, the length prefix and the content. For 5 content bytes with a
        // one-byte prefix this is 1 + 1 + 5 = 7.
        return (LengthEncoding.encodedSize(this.bytes.length) + 1) + this.bytes.length;
    }

    @Override
    public final int hashCode() {
        return ByteArrays.hashOf(this.bytes);
    }

    @Override
    public final String toString() {
        return getString();
    }
}
