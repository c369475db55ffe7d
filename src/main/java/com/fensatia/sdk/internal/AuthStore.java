package com.fensatia.sdk.internal;

/**
 * Auth records kept by auth id. read answers a record with default fields for an unknown id.
 */
public interface AuthStore {
    StoredAuth load(String authId);

    AuthRecord read(String authId);

    void write(String authId, AuthRecord record);

    void delete(String authId);
}
