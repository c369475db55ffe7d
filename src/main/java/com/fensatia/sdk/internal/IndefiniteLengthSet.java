/*
 * Encodes a SET in indefinite-length form: the SET tag, a 128 length octet, each element's
 * encoding in stored order, then two zero octets.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SET written with indefinite length: tag, elements, end-of-contents octets.
 */
public final class IndefiniteLengthSet extends EncodableSet {

    public IndefiniteLengthSet() {
    }

    public IndefiniteLengthSet(Selection params) {
        super(params);
    }

    @Override
    final int encodedLength() throws IOException {
        // The size adds two octets before the elements and two after them: elements of 3 and 4
        // octets give 2 + 7 + 2 = 11.
        int bLen =
                1 // tag
                        + 1; // indefinite length
        Enumeration terms = elements.elements();
        while (terms.hasMoreElements()) {
            Encodable term = (Encodable)terms.nextElement();
            bLen += term.toPrimitive()
                    .encodedLength();
        }
        bLen += 1 // end-of-contents
                + 1;
        return bLen;
    }

    @Override
    final void encode(DerOutputStream os)
            throws IOException {
        // 49 is the universal constructed SET tag.
        os.writeByte(49);

        os.writeByte(128);
        Enumeration terms = elements.elements();
        while (terms.hasMoreElements()) {
            Encodable term = (Encodable)terms.nextElement();
            os.writeEncodable(term);
        }
        os.writeByte(0);
        os.writeByte(0);
    }
}
