/*
 * Returns a bounded stream's bytes while holding the next two bytes in first and second. In plain
 * mode, two zero bytes at the head end the stream and call onEndReached once.
 */
package com.fensatia.sdk.internal;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class LookaheadInputStream extends BoundedInputStream {

    boolean plain = true;
    private boolean atEnd = false;

    private int first;
    private int second;

    /**
     * The two bytes are read ahead at once; fewer than two bytes available is an EOFException.
     */
    LookaheadInputStream(InputStream in, int size) throws IOException {
        super(in, size);
        first = in.read();
        second = in.read();
        if (second < 0) {
            throw new EOFException();
        }
        isAtEnd();
    }

    final boolean isAtEnd() {
        // atEnd latches, so onEndReached runs at most once, and only in plain mode.
        if ((atEnd == false) && plain && (first == 0) && (second == 0)) {
            atEnd = true;
            onEndReached();
        }
        return atEnd;
    }

    @Override
    public final int read() throws IOException {
        if (isAtEnd()) {
            return -1;
        }
        int c = stream.read();
        if (c < 0) {
            throw new EOFException();
        }
        // Hands out the oldest byte and shifts the new one in. For example, the bytes 5, 0, 0
        // return 5 and then report the end.
        int result = first;
        first = second;
        second = c;
        return result;
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        // Plain mode and short requests go through super.read.
        if (plain || (len < 3)) {
            return super.read(buffer, off, len);
        }
        if (atEnd) {
            return -1;
        }
        // Two slots at the front of the buffer are reserved for the held bytes, which are then
        // refilled from the stream; the count therefore includes those two.
        int cnt = stream.read(buffer, off + 2, len - 2);
        if (cnt < 0) {
            throw new EOFException();
        }
        buffer[off] = (byte) first;
        buffer[off + 1] = (byte) second;
        first = stream.read();
        second = stream.read();
        if (second < 0) {
            throw new EOFException();
        }
        return cnt + 2;
    }
}
