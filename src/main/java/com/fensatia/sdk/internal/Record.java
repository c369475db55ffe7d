package com.fensatia.sdk.internal;

/**
 * A payload and the id of the record that holds it; -1 until the payload is stored.
 */
public final class Record {
    private int recordId;
    private final ExternalRecord payload;

    public Record(ExternalRecord payload) {
        this(-1, payload);
    }

    public Record(int recordId, ExternalRecord payload) {
        this.recordId = recordId;
        this.payload = payload;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public ExternalRecord getPayload() {
        return payload;
    }
}
