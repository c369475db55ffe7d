package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection tunnelled through another eSocket session (the proxy): opened by a connection
 * request (220) on it, its data goes out as connection data (221) under its handler id and comes
 * in the same way, and the proxy's close record (222) ends it.
 */
final class ProxyTunnel implements StreamHandler, StreamConnection {
    private SecureSocketConnection proxy;
    private int id;
    private ConnectionContext$Action input;
    private ByteArrayOutputStream output;

    @Override
    public final void prepare() {
        input = new ConnectionContext$Action();
    }

    @Override
    public final void initialize() {
        output = new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() throws IOException {
                proxy.output.sendMessage(true, id, toByteArray());
                reset();
            }
        };
    }

    @Override
    public final Object open(SecureSocketConnection proxy, String name, int attempts, boolean wait) throws IOException {
        this.proxy = proxy;
        this.id = proxy.output.sendRequest(this, 0, name, attempts, new byte[0]);
        return this;
    }

    @Override
    public final void onData(byte[] data) {
        input.handlePayload(data, data.length);
    }

    @Override
    public final void onFinish() throws IOException {
        input.close();
    }

    @Override
    public final void onClose() throws IOException {
        input.close();
    }

    @Override
    public final InputStream openInputStream() {
        return input;
    }

    @Override
    public final DataInputStream openDataInputStream() {
        return new DataInputStream(input);
    }

    @Override
    public final OutputStream openOutputStream() {
        return output;
    }

    @Override
    public final DataOutputStream openDataOutputStream() {
        return new DataOutputStream(output);
    }

    @Override
    public final void close() throws IOException {
        try {
            proxy.cancel(id);
        } finally {
            input.close();
        }
    }
}
