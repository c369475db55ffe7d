/*
 * Holds raw bytes, encodes them as a DER PrintableString (tag 19, 0x13) and reads them back as
 * text with ISO-8859-1, one char per byte. Equality and hash depend only on the bytes.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class SubtitleTextColor extends EncodedPrimitive implements HeaderValue
{
    private byte[] bytes;
    
    public SubtitleTextColor(final String s) {
        this(s, (byte)0);
    }
    
    private SubtitleTextColor(final String s, final byte b) {
        // The String form goes through HexUtils.toBytes; the byte argument only selects this
        // constructor and is never read.
        this.bytes = HexUtils.toBytes(s);
    }
    
    SubtitleTextColor(final byte[] bytes) {
        // The array is stored without copying, so later changes by the caller show up in encoding
        // and equality.
        this.bytes = bytes;
    }
    
    @Override
    final boolean isConstructed() {
        return false;
    }
    
    @Override
    final boolean primitiveEquals(final EncodedPrimitive other) {
        // Only another SubtitleTextColor with equal bytes matches; other primitive types never do.
        return other instanceof SubtitleTextColor && ArrayOps.areEqual(this.bytes, ((SubtitleTextColor)other).bytes);
    }
    
    @Override
    final void encode(final DerOutputStream selectedId) throws IOException {
        final byte[] bytes = this.bytes;
        selectedId.writeByte(19);
        selectedId.writeLength(bytes.length);
        selectedId.out.write(bytes);
    }
    
    @Override
    final int encodedLength() {
        final byte[] bytes = this.bytes;
        return 1 + LengthUtil.lengthOfLength(bytes.length) + this.bytes.length;
    }
    
    @Override
    public final int hashCode() {
        return ArrayOps.calculateHash(this.bytes);
    }
    
    @Override
    public final String toString() {
        return this.asText();
    }
    
    @Override
    public final String asText() {
        final byte[] bytes = this.bytes;
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
