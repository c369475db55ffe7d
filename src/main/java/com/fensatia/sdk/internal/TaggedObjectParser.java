package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Defers reading a tagged value: loadValue asks the stream parser for the value, passing true and
 * the stored tag number, and toPrimitive rethrows any IOException as ParsingException.
 */
public final class TaggedObjectParser
        implements EncodableSource {
    private final int mode;
    private final Asn1StreamParser source;

    TaggedObjectParser(int tagNo, Asn1StreamParser source) {
        this.mode = tagNo;
        this.source = source;
    }

    @Override
    public final EncodedPrimitive toPrimitive() {
        try {
            return loadValue();
        } catch (IOException e) {
            throw new ParsingException(e.getMessage(), e);
        }
    }

    @Override
    public final EncodedPrimitive loadValue()
            throws IOException {
        return source.readValue(true, mode);
    }
}
