package com.fensatia.sdk.internal;

/**
 * Content could not be loaded.
 */
public final class ContentLoadException extends RuntimeException {
    public ContentLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
