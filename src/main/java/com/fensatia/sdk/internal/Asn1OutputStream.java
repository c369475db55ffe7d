package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Writes DER values from their parts: each call writes one tag, its length and the content.
 */
public final class Asn1OutputStream extends DerOutputStream {

    public Asn1OutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Writes bytes that are already encoded.
     */
    public void write(byte[] encoded) throws IOException {
        out.write(encoded);
    }

    public void writeEncoded(int tag, byte[] content) throws IOException {
        writeByte(tag);
        writeLength(content.length);
        out.write(content);
    }

    public void writeSequence(byte[] content) throws IOException {
        writeEncoded(0x30, content);
    }

    public void writeSet(byte[] content) throws IOException {
        writeEncoded(0x31, content);
    }

    /**
     * A BIT STRING of whole bytes: no unused bits.
     */
    public void writeBitString(byte[] bits) throws IOException {
        writeByte(0x03);
        writeLength(bits.length + 1);
        writeByte(0);
        out.write(bits);
    }

    public void writeInteger(BigInteger value) throws IOException {
        writeIntegerBytes(value.toByteArray());
    }

    /**
     * An INTEGER from its two's-complement bytes.
     */
    public void writeIntegerBytes(byte[] value) throws IOException {
        writeEncoded(0x02, value);
    }

    public void writeOid(String oid) throws IOException {
        new ObjectId(oid).encode(this);
    }

    public void writeNull() throws IOException {
        EmptyValue.INSTANCE.encode(this);
    }

    /**
     * A certification request's attributes, [0] IMPLICIT SET OF: the encoded attribute, or none
     * for null.
     */
    public void writeAttributes(byte[] attribute) throws IOException {
        writeEncoded(0xa0, attribute == null ? new byte[0] : attribute);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
