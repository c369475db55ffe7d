/*
 * SocketConnection variant whose configure turns on TCP keep-alive for its socket. The
 * constructors pass straight through, the four-argument one adding a zero byte.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.net.UnknownHostException;

public final class KeepAliveSocketConnection extends SocketConnection implements StreamConnection {
    public KeepAliveSocketConnection() {
    }

    public KeepAliveSocketConnection(String str, int i) throws UnknownHostException, IOException {
        super(str, i);
    }

    public KeepAliveSocketConnection(String str, int i, String str2, int i2) throws UnknownHostException, IOException {
        super(str, i, str2, i2, (byte) 0);
    }

    @Override
    public final void configure() throws IllegalArgumentException, IOException {
        // A closed socket makes configure throw a message-less IOException instead of setting the
        // option.
        if (!this.socket.isClosed()) {
            this.socket.setKeepAlive(true);
            return;
        }
        throw new IOException();
    }
}
