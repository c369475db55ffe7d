package com.fensatia.sdk.internal;

/**
 * A session could not be read from or written to its {@link SessionStore}.
 */
public final class SessionStoreException extends Exception {
    public SessionStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
