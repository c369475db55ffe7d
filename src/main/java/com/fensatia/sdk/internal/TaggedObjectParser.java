package com.fensatia.sdk.internal;

import java.io.IOException;

public final class TaggedObjectParser
        implements LoadableEncodable {
    private final int mode;
    private final StreamParser source;

    TaggedObjectParser(int tagNo, StreamParser source) {
        this.mode = tagNo;
        this.source = source;
    }

    @Override
    public final EncodedObject toEncodedObject() {
        try {
            return readObject();
        } catch (IOException e) {
            throw new ParsingException(e.getMessage(), e);
        }
    }

    @Override
    public final EncodedObject readObject()
            throws IOException {
        return new ParsedTaggedObject(mode, source.readContents());
    }
}
