/*
 * Represents a BER constructed OCTET STRING: the full content is held as one byte array and
 * written as a run of primitive octet-string chunks. When built from parts, it joins their octets
 * and keeps the parts. When built from raw bytes, it splits them into 1000-byte chunks on demand.
 * encode and encodedLength walk the same chunks, so their sizes agree.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class ConstructedOctets extends OctetStringBase {
    /**
     * Null when built from raw bytes; getElements then derives chunks from octets.
     */
    OctetStringBase[] elements;

    public ConstructedOctets(byte[] bArr) {
        super(bArr);
    }

    public ConstructedOctets(OctetStringBase[] parts) {
        super(encodeAll(parts));
        this.elements = parts;
    }

    /**
     * Every part must be a PrimitiveOctets; any other subclass fails the cast and becomes an
     * IllegalArgumentException naming its class. An empty array yields an empty byte array.
     */
    private static byte[] encodeAll(OctetStringBase[] parts) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = 0; i != parts.length; i++) {
            try {
                byteArrayOutputStream.write(((PrimitiveOctets) parts[i]).getOctets());
            } catch (ClassCastException e) {
                throw new IllegalArgumentException(parts[i].getClass().getName() + " found in input should only contain DEROctetString");
            } catch (IOException e2) {
                throw new IllegalArgumentException(NativeUtils.nativeLookup(656) + e2.toString());
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final byte[] getOctets() {
        return this.octets;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    public final void encode(DerOutputStream writer) throws IOException {
        // Constructed octet string with indefinite length, closed by two end-of-contents octets.
        writer.writeByte(36);
        // 128 (0x80) marks indefinite length, after tag 36 (0x24), the OCTET STRING tag with the
        // constructed bit.
        writer.writeByte(128);
        Enumeration elements2 = getElements();
        while (elements2.hasMoreElements()) {
            writer.writeEncodable((Encodable) elements2.nextElement());
        }
        writer.writeByte(0);
        writer.writeByte(0);
    }

    @Override
    final int encodedLength() throws IOException {
        Enumeration elements2 = getElements();
        int i = 0;
        while (elements2.hasMoreElements()) {
            i += ((Encodable) elements2.nextElement()).toPrimitive().encodedLength();
        }
        // Adds 2 for the tag and length octets and 2 for the closing zeros; one 3-byte chunk
        // encoding to 5 bytes gives 5 + 2 + 2 = 9.
        i += 2;
        return i + 2;
    }

    public final Enumeration getElements() {
        if (this.elements == null) {
            // Split the octets into chunks of at most 1000 bytes.
            Vector vector = new Vector();
            int i = 0;
            // 2500 bytes give chunks of 1000, 1000 and 500, and an empty array gives no chunks.
            while (i < this.octets.length) {
                int i2 = i + 1000;
                byte[] bArr = new byte[((i2 > this.octets.length ? this.octets.length : i2) - i)];
                System.arraycopy(this.octets, i, bArr, 0, bArr.length);
                vector.addElement(new PrimitiveOctets(bArr));
                i = i2;
            }
            return vector.elements();
        }
        // Each call returns a fresh cursor over the stored parts, starting at index 0.
        return new Enumeration() {
            int index = 0;

            @Override
            public final boolean hasMoreElements() {
                return this.index < ConstructedOctets.this.elements.length;
            }

            @Override
            public final Object nextElement() {
                OctetStringBase[] parts = ConstructedOctets.this.elements;
                int i3 = this.index;
                this.index = i3 + 1;
                return parts[i3];
            }
        };
    }
}
