package com.fensatia.sdk.internal;

/**
 * An auth loaded from the auth store.
 */
public final class StoredAuth {
    public final RecordSnapshot snapshot;

    public StoredAuth(RecordSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
