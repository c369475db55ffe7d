/*
 * Reads everything from the Asn1StreamParser into a new DefiniteLengthSequence. toPrimitive is the
 * unchecked form of loadValue: it rethrows IOException as ParsingException with the same message
 * and cause.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class StreamItemSupplier implements EncodableSource {
    private Asn1StreamParser source;

    StreamItemSupplier(Asn1StreamParser byteSource) {
        this.source = byteSource;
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
    public final EncodedPrimitive loadValue() throws IOException {
        return new DefiniteLengthSequence(this.source.readAll());
    }
}
