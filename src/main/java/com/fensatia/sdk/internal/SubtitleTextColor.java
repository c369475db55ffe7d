package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A text string encoded with tag 19 (ASN.1 PrintableString), held as the bytes from TextCodec.
 */
public final class SubtitleTextColor extends EncodedPrimitive implements HeaderValue
{
    private byte[] bytes;
    
    public SubtitleTextColor(final String s) {
        this(s, (byte)0);
    }
    
    private SubtitleTextColor(final String s, final byte b) {
        this.bytes = TextCodec.encode(s);
    }
    
    /**
     * Keeps the given array itself, so later changes by the caller show through.
     */
    SubtitleTextColor(final byte[] bytes) {
        this.bytes = bytes;
    }
    
    @Override
    final boolean isConstructed() {
        return false;
    }
    
    /**
     * Equal only to another SubtitleTextColor with identical bytes; hashCode hashes those same
     * bytes.
     */
    @Override
    final boolean sameContent(final EncodedPrimitive other) {
        return other instanceof SubtitleTextColor && ByteArrays.equal(this.bytes, ((SubtitleTextColor)other).bytes);
    }
    
    @Override
    final void encode(final EncodingOutput selectedId) throws IOException {
        final byte[] bytes = this.bytes;
        selectedId.writeTag(19);
        selectedId.writeLength(bytes.length);
        selectedId.out.write(bytes);
    }
    
    @Override
    final int encodedLength() {
        final byte[] bytes = this.bytes;
        // e.g. 5 bytes with a one-byte length field give 1 + 1 + 5 = 7.
        return 1 + LengthUtil.lengthOfLength(bytes.length) + this.bytes.length;
    }
    
    @Override
    public final int hashCode() {
        return ByteArrays.hash(this.bytes);
    }
    
    @Override
    public final String toString() {
        return this.asText();
    }
    
    @Override
    public final String asText() {
        final byte[] bytes = this.bytes;
        return new String(TextCodec.decode(bytes));
    }
}
