/*
 * Encodes a set of elements in DER style: a 0x31 tag byte, the content length, then each element
 * in its canonical form. The content length is the sum of the canonical encoded lengths of all
 * elements. It is computed on first use and cached, so encodedLength and encode share one
 * calculation.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class CanonicalSet extends EncodableSet {

    /**
     * Cached content length, where -1 means not yet computed; it is never reset, so elements added
     * after the first computation are not counted.
     */
    private int contentLength = -1;

    public CanonicalSet() {
    }

    public CanonicalSet(Selection asn1EncodableVector) {
        super(asn1EncodableVector);
    }

    private int getContentLength() throws IOException {
        if (contentLength < 0) {

            int total = 0;

            Enumeration enumeration = elements.elements();
            while (enumeration.hasMoreElements()) {
                Encodable obj = (Encodable) enumeration.nextElement();

                total += obj.toPrimitive().toCanonicalForm().encodedLength();
            }
            contentLength = total;
        }
        return contentLength;
    }

    @Override
    final int encodedLength() throws IOException {

        int contentsLength = getContentLength();

        // Total is the contents, plus the bytes of the length field, plus one tag byte; e.g. 10
        // content bytes with a one-byte length field give 10 + 1 + 1 = 12.
        return contentsLength + LengthUtil.lengthOfLength(contentsLength) + 1;
    }

    @Override
    final void encode(DerOutputStream decoder) throws IOException {

        // The tag and length go straight to the given stream, while each element is written
        // through a sub-stream of it.
        DerOutputStream encoder = decoder.toSubStream();

        int contentsLength = getContentLength();

        // 49 (0x31): constructed set tag
        decoder.writeByte(49);
        decoder.writeLength(contentsLength);

        for (Enumeration e = elements.elements(); e.hasMoreElements(); ) {
            Encodable o = (Encodable) e.nextElement();
            encoder.writeEncodable(o);
        }
    }
}
