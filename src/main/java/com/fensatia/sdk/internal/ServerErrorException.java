package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A fatal error the server reported in its error record (209).
 */
public final class ServerErrorException extends IOException {
    public final int errorCode;

    public ServerErrorException(int errorCode, String message) {
        super("Server error " + errorCode + ": " + message);
        this.errorCode = errorCode;
    }
}
