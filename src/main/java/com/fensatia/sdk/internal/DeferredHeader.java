package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DeferredHeader implements DeferredCollection {

    private ValueParser source;

    DeferredHeader(ValueParser source) {
        this.source = source;
    }

    @Override
    public final ParsedValue toValue() {
        try {
            return loadValue();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public final ParsedValue loadValue() throws IOException {
        return new ValueCollection(source.readAll());
    }

}
