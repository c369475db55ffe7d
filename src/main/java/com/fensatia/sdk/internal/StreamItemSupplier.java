package com.fensatia.sdk.internal;

import java.io.IOException;

public final class StreamItemSupplier implements ItemSupplier {
    private ByteSource source;

    StreamItemSupplier(ByteSource byteSource) {
        this.source = byteSource;
    }

    @Override
    public final DerItem get() {
        try {
            return read();
        } catch (IOException e) {
            throw new ItemException(e.getMessage(), e);
        }
    }

    @Override
    public final DerItem read() throws IOException {
        return new ParsedItem(this.source.readItem());
    }
}
