/*
 * A SortedCache whose freeze first wraps the List value of each repeated key, in both the sorted
 * entries and the overflow map, in an unmodifiable view, then freezes the map itself.
 */
package com.fensatia.sdk.internal;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ReadOnlyListCache<T extends FieldSet.FieldDescriptor<T>> extends SortedCache<T, Object> {

    ReadOnlyListCache(int capacity) {
        super(capacity);
    }

    @Override
    public final Object put(T key, Object values) {
        return super.put(key, values);
    }

    @Override
    public final void freeze() {
        // Only the first freeze wraps values; later calls fall through to super.freeze, which does
        // nothing once frozen.
        if (!isFrozen()) {
            for (int i = 0; i < entries.size(); i++) {
                Map.Entry<T,Object> entry = entries.get(i);
                if (entry.getKey().isRepeated()) {
                    Object value = entry.getValue();
                    // A repeated key's value must be a List, or the cast throws
                    // ClassCastException.
                    entry.setValue(Collections.unmodifiableList((List<?>) value));
                }
            }
            Iterator<Map.Entry<T,Object>> it = overflow.isEmpty()
                    ? EmptyIterables.<Map.Entry<T,Object>>emptyIterable().iterator()
                    : overflow.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<T,Object> entry = it.next();
                if (entry.getKey().isRepeated()) {
                    Object value = entry.getValue();
                    entry.setValue(Collections.unmodifiableList((List<?>) value));
                }
            }
        }
        // Must come after the wrapping, because Node.setValue and the unmodifiable overflow map
        // both reject writes once frozen.
        super.freeze();
    }
}
