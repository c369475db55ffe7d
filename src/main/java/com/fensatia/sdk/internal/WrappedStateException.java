/*
 * An IllegalStateException that keeps its cause in its own field and returns it from getCause; the
 * message-only constructor leaves the cause null.
 */
package com.fensatia.sdk.internal;

public final class WrappedStateException extends IllegalStateException {
    private Throwable cause;

    public WrappedStateException(String message) {
        super(message);
    }

    public WrappedStateException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
