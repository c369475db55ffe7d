/*
 * Accepts a byte payload with a string through submit, which may throw PayloadException.
 */
package com.fensatia.sdk.internal;

public interface PayloadSink {
    void submit(
            final byte[] bytes,
            final String s
                                ) throws PayloadException;
}
