package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An extension to {@link ByteArrayOutputStream} that forwards all of the written bytes to an
 * underlying {@link OutputStream} when flushed.
 */
public final class ForwardingOutputStream extends ByteArrayOutputStream {
    protected OutputStream target;

    /**
     * Constructs a {@link ForwardingOutputStream}.
     *
     * @param myTarget the destination of the buffered bytes.
     */
    public ForwardingOutputStream(OutputStream myTarget) {
        this.target = myTarget;
    }

    @Override public final void flush() throws IOException {
        target.write(buf, 0, count);
        target.flush();
        count = 0;
    }

    @Override public final void close() throws IOException {
        target.close();
    }
}
