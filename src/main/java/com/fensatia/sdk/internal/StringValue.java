/*
 * Wraps bytes as a string value written under tag byte 22 (the DER IA5String tag) as tag, length
 * and content bytes. getString reads them as ISO-8859-1, one char per byte, and equality and
 * hashing go by the byte contents.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import app.nativeloader.NativeUtils;

public final class StringValue extends EncodedPrimitive implements Asn1String {
    private byte[] data;

    public StringValue(String str) {
        // A null string throws NullPointerException with a looked-up message before any
        // conversion.
        Objects.requireNonNull(str, NativeUtils.nativeLookup(2049));

        this.data = HexUtils.toBytes(str);
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through in this value.
     */
    StringValue(byte[] data) {
        this.data = data;
    }

    @Override
    public final int hashCode() {
        return ArrayOps.calculateHash(this.data);
    }

    @Override
    public final String getString() {
        return new String(this.data, StandardCharsets.ISO_8859_1);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive other) {
        if (! (other instanceof StringValue)) {
            return false;
        }

        StringValue q = (StringValue)other;

        return ArrayOps.areEqual(this.data, q.data);
    }

    @Override
    public final String toString() {
        return this.getString();
    }

    @Override
    final int encodedLength() {
        // Matches encode byte for byte: one tag byte, the length octets, then the content.
        return LengthUtil.lengthOfLength(this.data.length) + 1 + this.data.length;
    }

    @Override
    final void encode(DerOutputStream out)
        throws IOException {
        byte[] data;

        data = this.data;

        out.writeByte(22);
        out.writeLength(data.length);
        out.out.write(data);
    }
}
