package com.fensatia.sdk.internal;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A sorted map that keeps its first entries in a sorted list and the rest in a tree map. Can be
 * frozen once.
 */
class CompactSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    private final int maxArraySize;
    List<Map.Entry<K, V>> entryList = new ArrayList<>();
    Map<K, V> overflowEntries = new TreeMap<>();
    private boolean frozen;

    CompactSortedMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    final boolean isFrozen() {
        return frozen;
    }

    void freeze() {
        if (!frozen) {
            entryList = Collections.unmodifiableList(entryList);
            overflowEntries = Collections.unmodifiableMap(overflowEntries);
            frozen = true;
        }
    }

    /**
     * Puts the value under the key, keeping the list sorted; an entry pushed out of the list
     * moves to the overflow map.
     */
    V putEntry(K key, V value) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        int low = 0;
        int high = entryList.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int cmp = key.compareTo(entryList.get(mid).getKey());
            if (cmp == 0) {
                return entryList.get(mid).setValue(value);
            }
            if (cmp < 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        if (low >= maxArraySize) {
            return overflowEntries.put(key, value);
        }
        if (entryList.size() == maxArraySize) {
            Map.Entry<K, V> last = entryList.remove(maxArraySize - 1);
            overflowEntries.put(last.getKey(), last.getValue());
        }
        entryList.add(low, new SimpleEntry<>(key, value));
        return null;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entries = new TreeSet<>((a, b) -> a.getKey().compareTo(b.getKey()));
        entries.addAll(entryList);
        entries.addAll(overflowEntries.entrySet());
        return Collections.unmodifiableSet(entries);
    }

    /**
     * An empty iterable, for an empty overflow map.
     */
    static final class NoEntries {
        private NoEntries() {
        }

        static <A, B> Iterable<Map.Entry<A, B>> iterable() {
            return Collections.emptyList();
        }
    }
}
