/*
 * Implements StreamConnection on a java.net.Socket opened in the constructor. The stream methods
 * return or wrap that socket's own streams, and close closes the socket.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Stream connection over a TCP socket.
 */
public class SocketConnection implements StreamConnection
{
    protected final Socket socket;
    
    public SocketConnection() {
        // Leaves socket null; the stream methods and close dereference it directly.
        this.socket = null;
    }
    
    public SocketConnection(final String host, final int port) throws UnknownHostException, IOException {
        this.socket = new Socket(host, port);
    }
    
    public SocketConnection(final String host, final int port, final byte variant) throws UnknownHostException, IOException {
        this(host, port);
        // A timeout of zero means reads block with no time limit; the byte argument only selects
        // this overload and its value is never read.
        this.socket.setSoTimeout(0);
    }
    
    // Moves on to the next local port each time binding fails.
    private SocketConnection(final String host, final int port, final String host2, final int port2) throws UnknownHostException, IOException {
        // i counts failed binds; the local port tried is (port2 + i) % 65535, so port2 = 65530
        // with i = 10 tries local port 5.
        int i = 0;
        while (true) {
            Socket socket;
            try {
                // Once i passes 65535, socket becomes null and the constructor returns without a
                // connection; IOExceptions other than BindException propagate.
                socket = i <= 65535
                        ? new Socket(InetAddress.getByName(host), port, InetAddress.getByName(host2), (port2 + i) % 65535) : null;
            }
            catch (BindException ex) {
                ++i;
                continue;
            }
            this.socket = socket;
            return;
        }
    }
    
    public SocketConnection(final String host, final int port, final String host2, final int port2, final byte variant) throws UnknownHostException, IOException {
        this(host, port, host2, port2);
        this.socket.setSoTimeout(0);
    }
    
    @Override
    public final InputStream openInputStream() throws IOException {
        return this.socket.getInputStream();
    }
    
    @Override
    public final DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(this.openInputStream());
    }
    
    @Override
    public final OutputStream openOutputStream() throws IOException {
        return this.socket.getOutputStream();
    }
    
    @Override
    public final DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(this.socket.getOutputStream());
    }
    
    @Override
    public final void close() throws IOException {
        // Closing the socket also closes any streams obtained from it.
        this.socket.close();
    }
}
