package com.fensatia.sdk.internal;

/**
 * Blobs kept by a text key.
 */
public interface BlobStore {
    void put(byte[] value, String key);

    byte[] get(String key);

    void remove(String key);
}
