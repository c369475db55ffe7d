package com.fensatia.sdk.internal;

/**
 * A value that reports its size.
 */
public interface SizedValue extends Encodable {

    /**
     * @return The size of this value.
     */
    int getSize();
}
