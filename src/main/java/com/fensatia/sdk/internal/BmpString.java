/*
 * Holds an ASN.1 BMPString as chars and writes DER tag 30, a length of twice the char count, then
 * each char as two big-endian bytes. Equality and hashing look only at the chars.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class BmpString extends EncodedPrimitive implements Asn1String {
    private char[] chars;

    @Override
    public final int hashCode() {
        if (this.chars == null) {
            return 0;
        }
        int length = this.chars.length;
        int i = length + 1;
        while (--length >= 0) {
            i = (i * 257) ^ this.chars[length];
        }
        return i;
    }

    BmpString(char[] cArr) {
        this.chars = cArr;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    protected final boolean primitiveEquals(EncodedPrimitive derItem) {
        if (derItem instanceof BmpString) {
            return ArrayOps.areEqual(this.chars, ((BmpString) derItem).chars);
        }
        return false;
    }

    @Override
    final void encode(DerOutputStream derWriter) throws IOException {
        derWriter.writeByte(30);
        derWriter.writeLength(this.chars.length * 2);
        int i = 0;
        while (i != this.chars.length) {
            char c = this.chars[i];
            derWriter.writeByte((byte) (c >> 8));
            derWriter.writeByte((byte) c);
            i++;
        }
    }

    @Override
    final int encodedLength() {
        // The tag byte, plus twice the char count in content bytes, plus whatever lengthOfLength
        // needs for that content length.
        return (1 + (this.chars.length * 2)) + LengthUtil.lengthOfLength(this.chars.length * 2);
    }

    @Override
    public final String toString() {
        return getString();
    }

    @Override
    public final String getString() {
        return new String(this.chars);
    }
}
