package com.fensatia.sdk.internal;

/**
 * Checked exception carrying only a message, with no cause attached.
 */
public final class ProcessingException extends Exception {
    public ProcessingException(String str) {
        super(str);
    }
}
