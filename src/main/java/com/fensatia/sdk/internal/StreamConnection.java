package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A two-way byte connection: a socket ({@link SocketConnection}), an eSocket session
 * ({@link SecureSocketConnection}) or a connection tunnelled through one ({@link ProxyTunnel}).
 */
public interface StreamConnection {
    InputStream openInputStream() throws IOException;

    DataInputStream openDataInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    DataOutputStream openDataOutputStream() throws IOException;

    void close() throws IOException;

    /** Sets the connection up before its streams are taken; most need nothing. */
    default void configure() throws IllegalArgumentException, IOException {
    }
}
