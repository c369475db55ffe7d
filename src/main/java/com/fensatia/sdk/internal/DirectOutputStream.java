package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The output of a socket that an eSocket session writes directly (not through a tunnel): what is
 * written is kept until flush, which hands it on in one write and flushes the stream below.
 */
public final class DirectOutputStream extends ByteArrayOutputStream {
    private final OutputStream out;

    public DirectOutputStream(OutputStream out) {
        this.out = out;
    }

    @Override
    public final synchronized void flush() throws IOException {
        out.write(buf, 0, count);
        reset();
        out.flush();
    }

    @Override
    public final void close() throws IOException {
        try {
            if (count > 0) {
                flush();
            }
        } finally {
            out.close();
        }
    }
}
