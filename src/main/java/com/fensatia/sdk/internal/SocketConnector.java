package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Opens the connections that eSocket sessions run on, from their address
 * ("socket://host:port", optionally followed by ";" and parameters): a TLS connection through
 * the SDK's socket factory, which checks the server against the pinned certificates.
 */
public final class SocketConnector {
    /** How long opening the connection may take (ms). */
    static final int TIMEOUT_MILLIS = 15000;

    private SocketConnector() {
    }

    public static StreamConnection open(String name) throws IOException {
        if (!name.startsWith("socket://")) {
            throw new IOException("Unsupported address " + name);
        }
        String address = name.substring("socket://".length());
        int parameters = address.indexOf(';');
        if (parameters >= 0) {
            address = address.substring(0, parameters);
        }
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            throw new IOException("No port in " + name);
        }
        SdkCore core = SdkCore.current;
        return new SocketConnection(core.socketFactoryProvider.open(address.substring(0, colon),
                Integer.parseInt(address.substring(colon + 1)), TIMEOUT_MILLIS));
    }
}
