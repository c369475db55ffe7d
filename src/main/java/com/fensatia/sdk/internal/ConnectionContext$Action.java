package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application data of an eSocket session as a stream: the reader thread hands each decrypted
 * data record to {@link #handlePayload}, and read blocks until data is there. After close, what
 * is left is read out and then the stream ends.
 */
public class ConnectionContext$Action extends InputStream {
    private byte[] buffer = new byte[1024];
    private int start = 0;
    private int end = 0;
    private boolean closed = false;

    protected final synchronized void handlePayload(byte[] data, int length) {
        if (end + length > buffer.length) {
            byte[] larger = new byte[Math.max(buffer.length, end - start + length) * 2];
            System.arraycopy(buffer, start, larger, 0, end - start);
            end -= start;
            start = 0;
            buffer = larger;
        }
        System.arraycopy(data, 0, buffer, end, length);
        end += length;
        notifyAll();
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (start == end && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
        }
        if (start == end) {
            return -1;
        }
        int count = Math.min(len, end - start);
        System.arraycopy(buffer, start, b, off, count);
        start += count;
        return count;
    }

    @Override
    public synchronized int available() {
        return end - start;
    }

    @Override
    public synchronized void close() throws IOException {
        closed = true;
        notifyAll();
    }
}
