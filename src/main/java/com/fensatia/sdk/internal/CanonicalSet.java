package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class CanonicalSet extends EncodedSet {

    private int contentLength = -1;

    public CanonicalSet() {
    }

    public CanonicalSet(EncodableList asn1EncodableVector) {
        super(asn1EncodableVector);
    }

    private int getContentLength() throws IOException {
        if (contentLength < 0) {

            int total = 0;

            Enumeration enumeration = members.elements();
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

        return contentsLength + EncodingLengths.lengthFieldSize(contentsLength) + 1;
    }

    @Override
    final void encode(PrimitiveWriter decoder) throws IOException {

        PrimitiveWriter encoder = decoder.getCanonicalWriter();

        int contentsLength = getContentLength();

        // 49 (0x31): constructed set tag
        decoder.write(49);
        decoder.writeLength(contentsLength);

        for (Enumeration e = members.elements(); e.hasMoreElements(); ) {
            Encodable o = (Encodable) e.nextElement();
            encoder.writeObject(o);
        }
    }
}
