/*
 * Declares one method, valueOf, that takes no arguments and returns a long.
 */
package com.fensatia.sdk.internal;

public interface LongValueSupplier {
    long valueOf();
}
