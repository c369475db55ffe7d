/*
 * Defers reading the rest of an Asn1StreamParser. loadValue wraps what readAll returns in a
 * SubtitleTextAppearance, and toPrimitive turns an IOException into an IllegalStateException
 * carrying its message.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DeferredHeader implements EncodableSource {

    private Asn1StreamParser source;

    DeferredHeader(Asn1StreamParser source) {
        this.source = source;
    }

    @Override
    public final EncodedPrimitive toPrimitive() {
        try {
            return loadValue();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public final EncodedPrimitive loadValue() throws IOException {
        return new SubtitleTextAppearance(source.readAll());
    }

}
