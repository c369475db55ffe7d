package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of an object with a definite length: exactly length bytes of the enclosing stream.
 */
final class DefiniteLengthInputStream extends BoundedInputStream {

    private int remaining;

    DefiniteLengthInputStream(InputStream in, int length) {
        super(in, length);
        this.remaining = length;
        if (length == 0) {
            onEndReached();
        }
    }

    @Override
    int getRemaining() {
        return remaining;
    }

    @Override
    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int b = stream.read();
        if (b < 0) {
            throw new EOFException("DEF length " + super.getRemaining() + " object truncated by " + remaining);
        }
        if (--remaining == 0) {
            onEndReached();
        }
        return b;
    }

    /**
     * The rest of the content.
     */
    byte[] readBytes() throws IOException {
        byte[] bytes = new byte[remaining];
        if (StreamUtils.readFully(stream, bytes) != bytes.length) {
            throw new EOFException("DEF length " + super.getRemaining() + " object truncated by " + remaining);
        }
        remaining = 0;
        onEndReached();
        return bytes;
    }
}
