/*
 * Holds raw bytes for a primitive DER string, reading them as ISO-8859-1 text and writing them
 * back as tag byte, length and content. Equality and hashing use only those bytes.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class ByteStringValue extends EncodedPrimitive implements Asn1String {
    private byte[] bytes;

    @Override
    public final String getString() {
        byte[] bytes = this.bytes;
        // ISO-8859-1 maps every byte to one char, so any content decodes without error and the
        // string length equals the byte count.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    @Override
    final void encode(DerOutputStream out) throws IOException {
        byte[] bytes = this.bytes;
        // Tag, then length, then the raw content bytes.
        out.writeByte(20);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }

    ByteStringValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive other) {
        if (!(other instanceof ByteStringValue)) {
            return false;
        }
        byte[] bytes = this.bytes;
        byte[] otherBytes = ((ByteStringValue) other).bytes;
        return ArrayOps.areEqual(bytes, otherBytes);
    }

    @Override
    final int encodedLength() {
        // One tag byte, then the length field, then the content: 5 content bytes with a one-byte
        // length field give 1 + 1 + 5 = 7.
        return (LengthUtil.lengthOfLength(this.bytes.length) + 1) + this.bytes.length;
    }

    @Override
    public final int hashCode() {
        return ArrayOps.calculateHash(this.bytes);
    }

    @Override
    public final String toString() {
        return getString();
    }
}
