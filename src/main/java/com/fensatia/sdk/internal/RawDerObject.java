package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Keeps the raw sequence contents and parses them into elements only when an accessor first needs
 * them.
 */
final class RawDerObject extends DerNode {
    private byte[] bytes;

    @Override
    final void encode(DerWriter derWriter) throws IOException {
        if (this.bytes != null) {
            // Tag 48 (0x30) is the DER SEQUENCE tag; the raw contents are written back unchanged
            // after it.
            derWriter.write(48);
            derWriter.writeLength(this.bytes.length);
            derWriter.stream.write(this.bytes);
            return;
        }
        super.toItem().encode(derWriter);
    }

    RawDerObject(byte[] bArr) throws IOException {
        this.bytes = bArr;
    }

    // Parses the raw encoding into the element list and drops the raw bytes.
    private void flatten() {
        Enumeration elements = new ByteArrayEnumeration(this.bytes);
        while (elements.hasMoreElements()) {
            this.elements.addElement(elements.nextElement());
        }
        this.bytes = null;
    }

    @Override
    public final synchronized DerEntry getObjectAt(int i) {
        // Each accessor flattens first so the parent reads a filled element list.
        if (this.bytes != null) {
            flatten();
        }
        return super.getObjectAt(i);
    }

    @Override
    final DerItem toEncodedItem() {
        if (this.bytes != null) {
            flatten();
        }
        return super.toEncodedItem();
    }

    @Override
    public final synchronized int elementCount() {
        if (this.bytes != null) {
            flatten();
        }
        return super.elementCount();
    }

    @Override
    final DerItem toItem() {
        if (this.bytes != null) {
            flatten();
        }
        return super.toItem();
    }

    @Override
    final int encodedLength() throws IOException {
        if (this.bytes != null) {
            // One tag byte plus the length field plus the contents, e.g. 10 bytes with a one-byte
            // length field give 12.
            return (this.bytes.length + LengthCodec.lengthOf(this.bytes.length)) + 1;
        }
        return super.toItem().encodedLength();
    }

    @Override
    public final synchronized Enumeration elements() {
        if (this.bytes == null) {
            return super.elements();
        }
        // Parses a fresh enumeration without flattening, so the raw bytes stay available for
        // encoding.
        return new ByteArrayEnumeration(this.bytes);
    }
}
