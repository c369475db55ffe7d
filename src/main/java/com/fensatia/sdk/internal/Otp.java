/*
 * Enumerates the record ids of a PinConstraints store by copying its entries into a list that can
 * be filtered and sorted. loadEntries rebuilds that list from the store's map, and nextRecordId
 * hands out ids in list order as position advances. The constructor accepts any RecordStore, but
 * loadEntries casts it to PinConstraints, so any other store type raises ClassCastException.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public final class Otp extends SimpleRecordEnumeration {
    /**
     * Snapshot of the store: later changes to the store appear only after loadEntries runs again.
     */
    private ArrayList<Entry> entries;
    private int position;
    private RecordListener listener;
    private RecordFilter filter;
    RecordComparator sortOrder;
    private boolean ready;
    private RecordStore source;

    public Otp(RecordStore source, RecordFilter filter, RecordComparator sortOrder) {
        this.entries = new ArrayList<>();
        this.listener = new RecordListener() {
            @Override
            public final void recordAdded(RecordStore source, int id) {
                loadEntries();
            }

            @Override
            public final void recordChanged(RecordStore source, int id) {
                loadEntries();
            }

            @Override
            public final void recordDeleted(RecordStore source, int id) {
                loadEntries();
            }
        };
        this.source = source;
        this.filter = filter;
        this.sortOrder = sortOrder;
        this.ready = false;
        loadEntries();
    }

    @Override // com.fensatia.sdk.internal.RecordEnumeration
    public final int nextRecordId() throws InvalidRecordIdException {
        // Once the list is used up, further calls throw InvalidRecordIdException.
        if (this.position >= this.entries.size()) {
            throw new InvalidRecordIdException();
        }
        ArrayList<Entry> arrayList = this.entries;
        int i = this.position;
        this.position = i + 1;
        return arrayList.get(i).id;
    }

    @Override // com.fensatia.sdk.internal.RecordEnumeration
    public final boolean hasNextElement() {
        return this.position != this.entries.size();
    }

    public final void loadEntries() {
        // position is not reset here, so after a reload the cursor keeps its index into the new
        // list.
        this.entries.clear();
        for (Map.Entry entry : ((PinConstraints) this.source).entries.entrySet()) {
            RecordFilter filter = this.filter;
            // The filter is asked once per entry, with no arguments; a null filter keeps every
            // entry.
            if (filter == null || filter.matches()) {
                this.entries.add(new Entry(((Integer) entry.getKey()).intValue(), (byte[]) entry.getValue()));
            }
        }
        numRecords = this.entries.size();
        // Without a comparator, ids come in the HashMap's iteration order, which is unspecified.
        if (this.sortOrder != null) {
            Collections.sort(this.entries, new Comparator() {
                @Override
                public final int compare(Object a, Object b) {
                    int result = Otp.this.sortOrder.compare();
                    if (result != 0) {
                        // Any nonzero result other than 1 becomes -1, so a comparator returning 2
                        // puts its first argument earlier.
                        return result != 1 ? -1 : 1;
                    }
                    return 0;
                }
            });
        }
    }

    final class Entry {
        int id;
        byte[] value;

        Entry(int id, byte[] value) {
            this.id = id;
            this.value = value;
        }
    }
}
