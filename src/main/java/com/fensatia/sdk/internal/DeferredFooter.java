package com.fensatia.sdk.internal;

import java.io.IOException;

public final class DeferredFooter implements DeferredValue {

    private boolean flag;
    private int count;
    private ValueParser source;

    DeferredFooter(boolean flag, int count, ValueParser source) {
        this.flag = flag;
        this.count = count;
        this.source = source;
    }

    @Override
    public final ParsedValue toValue() {
        try {
            return loadValue();
        } catch (IOException e) {
            throw new ParsingException(e.getMessage());
        }
    }

    @Override
    public final ParsedValue loadValue() throws IOException {
        return source.readValue(this.flag, this.count);
    }
}
