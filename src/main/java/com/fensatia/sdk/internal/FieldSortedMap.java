package com.fensatia.sdk.internal;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The field map of a FieldSet: freezing it also freezes the lists of repeated fields.
 */
final class FieldSortedMap<K extends FieldSet.FieldDescriptor<K>> extends CompactSortedMap<K, Object> {

    FieldSortedMap(int maxArraySize) {
        super(maxArraySize);
    }

    @Override
    @SuppressWarnings("unchecked")
    void freeze() {
        if (!isFrozen()) {
            for (Map.Entry<K, Object> entry : entryList) {
                if (entry.getKey().isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List<Object>) entry.getValue()));
                }
            }
            for (Map.Entry<K, Object> entry : overflowEntries.entrySet()) {
                if (entry.getKey().isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List<Object>) entry.getValue()));
                }
            }
        }
        super.freeze();
    }
}
