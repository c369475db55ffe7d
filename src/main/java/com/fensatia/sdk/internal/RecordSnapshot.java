package com.fensatia.sdk.internal;

/**
 * An auth record as it was read.
 */
public final class RecordSnapshot {
    public final AuthRecord record;

    public RecordSnapshot(AuthRecord record) {
        this.record = record;
    }
}
