package com.fensatia.sdk.internal;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * The input of a socket that an eSocket session reads directly (not through a tunnel), buffered,
 * so that the session's field by field reads do not each reach the socket.
 */
public final class DirectInputStream extends BufferedInputStream {
    public DirectInputStream(InputStream in) {
        super(in);
    }
}
