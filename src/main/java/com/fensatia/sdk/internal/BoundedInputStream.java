package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * The content of one ASN.1 object within an enclosing stream.
 */
abstract class BoundedInputStream extends InputStream {

    protected final InputStream stream;
    private final int limit;

    BoundedInputStream(InputStream stream, int limit) {
        this.stream = stream;
        this.limit = limit;
    }

    int getRemaining() {
        return limit;
    }

    /**
     * At the end of this content, an enclosing indefinite-length content may look for its own end
     * again.
     */
    protected void onEndReached() {
        if (stream instanceof LookaheadInputStream) {
            ((LookaheadInputStream) stream).plain = true;
        }
    }
}
