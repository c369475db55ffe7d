package com.fensatia.sdk.internal;

import java.util.List;

/**
 * The ids a record store held when the enumeration was made; numRecords is their count.
 */
public final class SimpleRecordEnumeration implements RecordEnumeration {
    final int numRecords;
    private final List<Integer> ids;
    private int position;

    SimpleRecordEnumeration(List<Integer> ids) {
        this.ids = ids;
        this.numRecords = ids.size();
    }

    @Override
    public int nextRecordId() throws InvalidRecordIdException {
        if (position >= ids.size()) {
            throw new InvalidRecordIdException();
        }
        return ids.get(position++);
    }

    @Override
    public boolean hasNextElement() {
        return position < ids.size();
    }
}
