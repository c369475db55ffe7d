/*
 * Holds raw bytes as a primitive value written under tag byte 2 (the DER INTEGER tag) as tag,
 * length and content bytes, and compared by contents.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.math.BigInteger;

public class ByteArrayValue extends EncodedPrimitive {
    byte[] data;

    @Override
    public String toString() {
        // Reads the bytes as a signed two's-complement number; an empty array makes BigInteger
        // throw NumberFormatException.
        return new BigInteger(this.data).toString();
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (int i = 0; i != this.data.length; i++) {
            // Shifts each byte left by its position mod 4 (0 to 3 bits) and XORs it in, e.g. bytes
            // {1, 1} give 1 ^ 2 = 3.
            h ^= (this.data[i] & 0xff) << i % 4;
        }

        return h;
    }

    public ByteArrayValue(byte[] data) {
        this.data = data;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive other) {
        if (! (other instanceof ByteArrayValue)) {
            return false;
        }

        ByteArrayValue q = (ByteArrayValue)other;

        return ArrayOps.areEqual(this.data, q.data);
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

        out.writeByte(2);
        out.writeLength(data.length);
        out.out.write(data);
    }
}
