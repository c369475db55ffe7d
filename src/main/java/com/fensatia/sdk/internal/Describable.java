package com.fensatia.sdk.internal;

/**
 * Describes itself as a command vector.
 */
public interface Describable {
    Object describe();
}
