/*
 * Keeps the cause in its own field instead of handing it to Exception, and getCause returns that
 * field. It is null after the no-argument and message-only constructors.
 */
package com.fensatia.sdk.internal;

/**
 * Checked exception carrying a message and, optionally, a cause.
 */
public class ProcessingException extends Exception {

    private Throwable cause;

    public ProcessingException() { }

    public ProcessingException(String str) {
        super(str);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
