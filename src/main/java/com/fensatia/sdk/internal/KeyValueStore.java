package com.fensatia.sdk.internal;

/**
 * Text values kept by a text key; read answers null for a key without a value.
 */
public interface KeyValueStore {
    String read(String key);

    void write(String key, String value);

    void delete(String key);
}
