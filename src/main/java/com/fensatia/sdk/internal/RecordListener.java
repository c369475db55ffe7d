package com.fensatia.sdk.internal;

/**
 * Told by a record store after a record is added, changed or deleted.
 */
public interface RecordListener {
    void recordAdded(RecordStore source, int id);

    void recordChanged(RecordStore source, int id);

    void recordDeleted(RecordStore source, int id);
}
