/*
 * Models an ASN.1 BIT STRING as payload bytes plus a count of unused bits. fromInputStream reads
 * one from a stream, and encode writes it back in DER form. getString encodes the whole value
 * through DerOutputStream and shows it as "#" followed by uppercase hex, and toString reuses that.
 * encodedLength has to agree byte for byte with what encode writes. Equality and hashing both use
 * the payload and the unused-bit count.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import app.nativeloader.NativeUtils;

public final class BitString extends EncodedPrimitive implements Asn1String {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    protected byte[] bytes;
    protected int unusedBits;

    @Override
    public final String getString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("#");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DerOutputStream derOut = new DerOutputStream(byteArrayOutputStream);
        try {
            derOut.writeEncodable(this);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            for (int i = 0; i != byteArray.length; i++) {
                // Each encoded byte becomes two hex digits, high nibble first: 0x3A gives "3A".
                // The & 15 mask drops the sign extension of negative bytes, so 0xF0 gives "F0".
                stringBuffer.append(HEX_DIGITS[(byteArray[i] >>> 4) & 15]).append(HEX_DIGITS[byteArray[i] & 15]);
            }
            return stringBuffer.toString();
        } catch (IOException e) {
            throw new RuntimeException("internal error encoding BitString");
        }
    }

    @Override
    public final String toString() {
        return getString();
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    private byte[] payload() {
        return this.bytes;
    }

    @Override
    final void encode(DerOutputStream derOut) throws IOException {
        // The first content byte holds the number of unused bits.
        byte[] encoded = new byte[(payload().length + 1)];
        encoded[0] = (byte) this.unusedBits;
        System.arraycopy(payload(), 0, encoded, 1, encoded.length - 1);
        // Tag 3 is the universal BIT STRING tag. The length written covers the unused-bits byte
        // plus the payload.
        derOut.writeByte(3);
        derOut.writeLength(encoded.length);
        derOut.out.write(encoded);
    }

    private BitString(byte[] bytes, int unusedBits) {
        this.bytes = bytes;
        this.unusedBits = unusedBits;
    }

    @Override
    final int encodedLength() {
        // This counts one tag byte, the length octets for a content length of payload + 1, the
        // unused-bits byte and the payload. It must stay equal to the number of bytes encode
        // writes.
        return ((LengthUtil.lengthOfLength(this.bytes.length + 1) + 1) + this.bytes.length) + 1;
    }

    @Override
    protected final boolean primitiveEquals(EncodedPrimitive other) {
        if (!(other instanceof BitString)) {
            return false;
        }
        BitString otherBitString = (BitString) other;
        if (this.unusedBits != otherBitString.unusedBits || !ArrayOps.areEqual(this.bytes, otherBitString.bytes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // XOR of the unused-bit count with the array hash. Values that primitiveEquals treats as
        // equal therefore hash the same.
        return this.unusedBits ^ ArrayOps.calculateHash(this.bytes);
    }

    static BitString fromInputStream(int length, InputStream inputStream) throws IOException {
        // The length includes the leading unused-bits byte, so it must be at least 1.
        if (length <= 0) {
            throw new IllegalArgumentException("truncated BIT STRING detected");
        }
        // The first content byte is the unused-bit count, and the remaining length - 1 bytes are
        // the payload. For example, length 3 gives a 2-byte payload.
        int read = inputStream.read();
        byte[] data = new byte[(length - 1)];
        // A short read raises EOFException. With an empty payload the read is skipped, so a string
        // holding only the count byte is accepted.
        if (data.length != 0 && StreamUtils.readFully(inputStream, data) != data.length) {
            throw new EOFException(NativeUtils.nativeLookup(907));
        }
        return new BitString(data, read);
    }
}
