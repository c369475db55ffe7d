package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The server speaks another eSocket protocol version.
 */
public final class UnsupportedProtocolException extends IOException {
    public UnsupportedProtocolException(String message) {
        super(message);
    }
}
