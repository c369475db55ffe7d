package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * An {@link IOException} that carries an error code.
 */
public final class ProtocolException extends IOException {

    /** The error code. */
    protected final int code;

    /**
     * The constructor.
     *
     * @param code The error code.
     * @param message The exception message.
     */
    public ProtocolException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public final String toString() {
        // Class name, a looked-up separator text and the code come first. "; " and the message
        // follow only when the message is not null.
        String s = getClass().getName() + NativeUtils.nativeLookup(563) + code;
        String message = getMessage();
        return (message != null) ? (s + "; " + message) : s;
    }
}
