/*
 * Defers reading a value from an Asn1StreamParser until it is asked for. loadValue passes the
 * stored flag and count to readValue, and toPrimitive turns any IOException into an unchecked
 * ParsingException that keeps only the message.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DeferredFooter implements EncodableSource {

    private boolean flag;
    private int count;
    private Asn1StreamParser source;

    DeferredFooter(boolean flag, int count, Asn1StreamParser source) {
        this.flag = flag;
        this.count = count;
        this.source = source;
    }

    @Override
    public final EncodedPrimitive toPrimitive() {
        try {
            return loadValue();
        } catch (IOException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    @Override
    public final EncodedPrimitive loadValue() throws IOException {
        return source.readValue(this.flag, this.count);
    }
}
