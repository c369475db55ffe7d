package com.fensatia.sdk.internal;

/**
 * Data kept in a store (key data, certificates, keystore entries): it writes itself to a record
 * and reads itself back, and tells whether what it holds is usable.
 */
public abstract class SerializableData implements ExternalRecord {
    public abstract boolean isValid();
}
