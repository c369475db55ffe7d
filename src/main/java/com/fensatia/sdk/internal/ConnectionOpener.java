/*
 * Turns a connection URL into a connection object. The protocol is the text before the first
 * colon. Any text after the first semicolon gives a bind address and port, and it is cut off
 * before the rest is parsed. For stream and socket URLs the host and port are split at the last
 * colon, giving SocketConnection or KeepAliveSocketConnection. Both http and https pass the cut
 * URL to HttpStreamConnection.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * Helper for creating a connection from a connection URL.
 */
public final class ConnectionOpener {
    /**
     * Creates a connection based on the supplied connection URL.
     * <p>
     * Supported protocols are stream, socket, http and https. For stream and
     * socket URLs a bind address and port may follow after a semicolon.
     *
     * @param url Connection URL
     * @return the connection.
     * @throws IOException the URL was missing, malformed or of an unsupported protocol.
     */
    public static StreamConnection getAuthId(String url) throws IOException
    {
        StreamConnection result = null;

        String connectionUrl = url;

        // Check for BindPort
        String bindAddress = null;
        int bindPort = -1;

        if (connectionUrl == null)
        {
            throw new IOException("Connection Url is empty.");
        }

        // Get protocol
        String protocol = connectionUrl.substring(0, connectionUrl.indexOf(':'));

        int semicolonIndex = connectionUrl.indexOf(';');

        // The URL is cut to the text before the semicolon, so the bind part never reaches host and
        // port parsing or HttpStreamConnection.
        if (semicolonIndex > 0)
        {
            String remaining = connectionUrl.substring(semicolonIndex + 1);
            connectionUrl = connectionUrl.substring(0, semicolonIndex);

            // The bind port is the text after the last colon of the bind part. With no colon, the
            // whole bind part is parsed as the port. An empty bind part, or one ending in a colon,
            // fails with "No bind port specified."
            int sockerIdx = remaining.lastIndexOf(':');

            // Get bind address and port
            if (remaining.length() > sockerIdx + 1)
            {
                String sport = remaining.substring(sockerIdx + 1);

                try
                {
                    bindPort = Integer.parseInt(sport);
                }
                catch (Exception ex)
                {
                    throw new IOException(NativeUtils
			    .nativeLookup(486));
                }
                // The bind address starts at the eighth character of the bind part and runs to the
                // last colon. A colon before index 7 makes substring throw
                // StringIndexOutOfBoundsException.
                remaining = remaining.substring(7, sockerIdx);
                bindAddress = remaining;
            }
            else
            {
                throw new IOException("No bind port specified.");
            }
        }

        if (protocol.equals("stream"))
        {
            int socketIdx = connectionUrl.lastIndexOf(':');

            int port = 0;
            String host;
            if (connectionUrl.length() > socketIdx + 1)
            {

                String sport = connectionUrl.substring(socketIdx + 1);

                try
                {
                    port = Integer.parseInt(sport);
                }
                catch (Exception ex)
                {
                    throw new IOException(NativeUtils
			    .nativeLookup(486));
                }
                host = connectionUrl.substring(9, socketIdx);
            }
            else
            {
                throw new IOException("No port specified.");
            }

            // Bind values are used only as a pair, so a parsed bind port of -1 counts as no
            // binding.
            if (bindAddress != null && bindPort != -1)
            {
                result = new SocketConnection(host, port, bindAddress, bindPort, (byte) 0);
            }
            else
            {
                result = new SocketConnection(host, port, (byte) 0);
            }
        }
        else if (protocol.equals("http"))
        {
            result = new HttpStreamConnection(connectionUrl);
        }
        else if (protocol.equals("socket"))
        {
            int socketIdx = connectionUrl.lastIndexOf(':');

            int port = 0;
            String host;
            if (connectionUrl.length() > socketIdx + 1)
            {

                String sport = connectionUrl.substring(socketIdx + 1);

                try
                {
                    port = Integer.parseInt(sport);
                }
                catch (Exception ex)
                {
                    throw new IOException(NativeUtils
			    .nativeLookup(486));
                }
                host = connectionUrl.substring(9, socketIdx);
            }
            else
            {
                throw new IOException("No port specified.");
            }

            if (bindAddress != null && bindPort != -1)
            {
                result = new KeepAliveSocketConnection(host, port, bindAddress, bindPort);
            }
            else
            {
                result = new KeepAliveSocketConnection(host, port);
            }
        }
        else if (protocol.equals("https"))
        {
            result = new HttpStreamConnection(connectionUrl);
        }
        else
        {
            throw new IOException( "Unsupported protocol: " + connectionUrl);
        }

        return result;
    }
}
