package com.fensatia.sdk.internal;

/**
 * Loaded content: its bytes.
 */
public interface Content {
    byte[] bytes();
}
