/*
 * Reads records one at a time from a RecordStore, in the comparator's order and with no filter.
 * Each read yields a Record holding the record id and the caller's target after parsing. When a
 * privilege is given, the record's bytes first pass through its decode, and then
 * RecordSerializer.parse fills the target.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class PinProperties implements RecordReader {
    RecordStore recordStore;
    Info$OsPrivilege privilege;
    RecordEnumeration recEnum;
    /**
     * Counts the records handed out; toString reports it.
     */
    int index;

    public PinProperties(RecordStore recordStore, Info$OsPrivilege osPrivilege, RecordComparator comparator) throws RecordStoreNotOpenException {
        this.recordStore = recordStore;
        this.privilege = osPrivilege;
        this.recEnum = recordStore.enumerateRecords(null, comparator);
        this.index = 0;
    }

    @Override // com.fensatia.sdk.internal.RecordReader
    public final boolean hasNextRecord() {
        return this.recEnum.hasNextElement();
    }

    @Override // com.fensatia.sdk.internal.RecordReader
    public final Record readNextRecord(ExternalRecord target) throws InvalidRecordIdException, RecordStoreNotOpenException, RecordStoreException {
        // The enumeration advances before the read, so an id whose read fails is not offered
        // again.
        int recordId = this.recEnum.nextRecordId();
        try {
            byte[] data = this.recordStore.getRecord(recordId);
            if (this.privilege != null) {
                try {
                    data = this.privilege.decode(data);
                } catch (Exception e) {
                    // Any decode failure surfaces as a RecordStoreException that carries only the
                    // original message.
                    throw new RecordStoreException(e.getMessage());
                }
            }
            RecordSerializer.parse(target, data);
        } catch (IOException e) {
            // a record that cannot be parsed still yields a result
        }
        Record result = new Record(recordId, target);
        this.index++;
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuffer(NativeUtils.nativeLookup(1631)).append(this.index).append(", recordStore=").append(this.recordStore).append(", recEnum=").append(this.recEnum).append('}').toString();
    }
}
