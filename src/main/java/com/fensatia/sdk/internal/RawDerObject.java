/*
 * Holds a DER SEQUENCE's content as raw bytes and parses them into the inherited element list only
 * when elements, the size, or a canonical or basic form are first requested. While unparsed,
 * encode writes tag 48, the length and the bytes unchanged, and encodedLength counts without
 * parsing. Once parsed, bytes is null and every method defers to EncodedSequence.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

final class RawDerObject extends EncodedSequence {
    private byte[] bytes;

    @Override
    final void encode(DerOutputStream derWriter) throws IOException {
        if (this.bytes != null) {
            derWriter.writeByte(48);
            derWriter.writeLength(this.bytes.length);
            derWriter.out.write(this.bytes);
            return;
        }
        super.toBasicForm().encode(derWriter);
    }

    RawDerObject(byte[] bArr) throws IOException {
        this.bytes = bArr;
    }

    // Parses the raw encoding into the element list and drops the raw bytes.
    private void flatten() {
        // Appends the elements in parsed order. Setting bytes to null afterwards makes later calls
        // skip parsing and use the filled list.
        Enumeration elements = new ByteArrayEnumeration(this.bytes);
        while (elements.hasMoreElements()) {
            this.objects.addElement(elements.nextElement());
        }
        this.bytes = null;
    }

    @Override
    public final synchronized Encodable getObjectAt(int i) {
        if (this.bytes != null) {
            flatten();
        }
        return super.getObjectAt(i);
    }

    @Override
    final EncodedPrimitive toCanonicalForm() {
        if (this.bytes != null) {
            flatten();
        }
        return super.toCanonicalForm();
    }

    @Override
    public final synchronized int size() {
        if (this.bytes != null) {
            flatten();
        }
        return super.size();
    }

    @Override
    final EncodedPrimitive toBasicForm() {
        if (this.bytes != null) {
            flatten();
        }
        return super.toBasicForm();
    }

    @Override
    final int encodedLength() throws IOException {
        if (this.bytes != null) {
            // Content bytes, plus the length bytes, plus one tag byte. For example, 5 content
            // bytes give 5 + lengthOfLength(5) + 1.
            return (this.bytes.length + LengthUtil.lengthOfLength(this.bytes.length)) + 1;
        }
        return super.toBasicForm().encodedLength();
    }

    @Override
    public final synchronized Enumeration values() {
        if (this.bytes == null) {
            return super.values();
        }
        // Returns a fresh enumeration over the raw bytes on each call without filling the list, so
        // bytes stays set.
        return new ByteArrayEnumeration(this.bytes);
    }
}
