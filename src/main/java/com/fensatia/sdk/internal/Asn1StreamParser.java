package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the content of a constructed object, as the lazy parsers load it.
 */
final class Asn1StreamParser {

    private final InputStream in;

    Asn1StreamParser(InputStream in) {
        this.in = in;
    }

    /**
     * The rest of the content as a tagged object: one object is tagged explicitly, several as an
     * implicitly tagged sequence, and primitive content as an octet string.
     */
    EncodedPrimitive readValue(boolean constructed, int tagNumber) throws IOException {
        if (!constructed) {
            return new CanonicalTaggedObject(false, tagNumber, new PrimitiveOctets(StreamUtils.readAll(in)));
        }
        Selection objects = readAll();
        if (objects.items.size() == 1) {
            return new CanonicalTaggedObject(true, tagNumber, (Encodable) objects.items.elementAt(0));
        }
        return new CanonicalTaggedObject(false, tagNumber, new DefiniteLengthSequence(objects));
    }

    /**
     * The objects of the rest of the content.
     */
    Selection readAll() throws IOException {
        return new PrimitiveReader(in).readAll();
    }
}
