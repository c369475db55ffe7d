/*
 * Implements a Map over Comparable keys in two tiers: a sorted ArrayList holding the smallest
 * keys, at most capacity of them, searched by binary search, and an overflow map for every larger
 * key. Inserts that land inside a full list push its last entry into overflow, and removals from
 * the list pull the smallest overflow entry back, so overflow is non-empty only while the list is
 * full and every list key is below every overflow key. Both tiers begin as shared immutable empty
 * collections and are replaced with real ones on the first write. After freeze, every mutator,
 * Node.setValue and iterator removal throw UnsupportedOperationException.
 */
package com.fensatia.sdk.internal;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import app.nativeloader.NativeUtils;

// Sorted map keeping up to capacity entries in a sorted list and the rest in an overflow TreeMap.
class SortedCache<K extends Comparable<K>, V> extends AbstractMap<K,V> {
    /**
     * Built lazily by entrySet; EntrySet has no fields of its own, so a second view created by a
     * racing thread behaves the same.
     */
    private volatile EntrySet entrySetView;
    private final int capacity;
    /**
     * Sorted ascending by key and never longer than capacity.
     */
    List<Node> entries;
    /**
     * Becomes a TreeMap in sortedOverflow on first write.
     */
    Map<K,V> overflow;
    boolean frozen;

    SortedCache(int capacity) {
        this.capacity = capacity;
        entries = Collections.emptyList();
        overflow = Collections.emptyMap();
    }

    /**
     * One-way: nothing resets frozen. An empty overflow, possibly an emptied TreeMap, is swapped
     * for the shared empty map.
     */
    public void freeze() {
        if (!frozen) {
            overflow = overflow.isEmpty() ? Collections.<K,V>emptyMap() :
                    Collections.unmodifiableMap(overflow);
            frozen = true;
        }
    }

    public final boolean isFrozen() {
        return frozen;
    }

    @Override
    public int size() {
        return entries.size() + overflow.size();
    }

    @Override
    public boolean containsKey(Object k) {
        // The cast is unchecked, so a null key or one of another type can fail inside compareTo
        // instead of yielding false.
        @SuppressWarnings("unchecked")
        K key = (K) k;
        return indexOf(key) >= 0 || overflow.containsKey(key);
    }

    @Override
    public V get(Object k) {
        @SuppressWarnings("unchecked")
        K key = (K) k;
        int index = indexOf(key);
        // A list hit answers first; only a miss consults overflow.
        return index >= 0 ? entries.get(index).getValue() : overflow.get(key);
    }

    @Override
    public V put(K key, V value) {
        return insert(key, value);
    }

    /**
     * With capacity 2 and list [a, c], inserting b finds insertion point 1, the full list drops c
     * into overflow and b goes in at 1, leaving [a, b] plus {c}; inserting d then finds point 2,
     * at least capacity, so d goes straight to overflow.
     */
    public final V insert(K key, V value) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        int index = indexOf(key);
        if (index >= 0) {
            // Returns the old value, as Map.put does.
            return entries.get(index).setValue(value);
        }
        // Needed before the list is changed, since the initial empty list is immutable.
        ensureList();
        index = -1 - index;
        // A key already in overflow also lands here, because its insertion point equals capacity,
        // and TreeMap.put replaces it and returns the old value.
        if (index >= capacity) {
            return sortedOverflow().put(key, value);
        }
        if (entries.size() == capacity) {
            Node lastEntry = entries.remove(capacity - 1);
            sortedOverflow().put(lastEntry.key, lastEntry.getValue());
        }
        entries.add(index, new Node(key, value));
        return null;
    }

    @Override
    public void clear() {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        if (!entries.isEmpty()) {
            entries.clear();
        }
        if (!overflow.isEmpty()) {
            overflow.clear();
        }
    }

    @Override
    public V remove(Object k) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        @SuppressWarnings("unchecked")
        K key = (K) k;
        int index = indexOf(key);
        if (index >= 0) {
            // A list removal must refill from overflow through removeAt; an overflow removal needs
            // no rebalancing.
            return removeAt(index);
        } else if (overflow.isEmpty()) {
            return null;
        } else {
            return overflow.remove(key);
        }
    }

    final V removeAt(int index) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        // The smallest overflow entry is appended at the end, which keeps the list sorted and
        // full; e.g. capacity 2, [a, b] plus {c, d}: removing a gives [b, c] plus {d}.
        final V removedOverflow = entries.remove(index).getValue();
        if (!overflow.isEmpty()) {
            Iterator<Map.Entry<K, V>> it = sortedOverflow().entrySet().iterator();
            entries.add(new Node(it.next()));
            it.remove();
        }
        return removedOverflow;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SortedCache<?,?>)) {
            // Other maps fall back to AbstractMap's entry-by-entry comparison.
            return super.equals(o);
        }

        SortedCache<?,?> other = (SortedCache<?,?>) o;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int entriesSize = entries.size();
        // The tiers are split differently, e.g. by a different capacity, so compare as plain entry
        // sets.
        if (entriesSize != other.entries.size()) {
            return entrySet().equals(other.entrySet());
        }
        // Same split: the list entries are compared pairwise in order, and overflow only when it
        // holds anything.
        for (int i=0; i < entriesSize; i++) {
            if (!entries.get(i).equals(other.entries.get(i))) {
                return false;
            }
        }
        return entriesSize != size ? overflow.equals(other.overflow) : true;
    }

    @Override
    public int hashCode() {
        // Summing entry hashes, with Node hashing key XOR value, keeps the result equal to that of
        // any other Map holding the same entries.
        int entriesSize = entries.size();
        int h = 0;
        for (int i = 0; i < entriesSize; i++) {
            h += entries.get(i).hashCode();
        }
        h = overflow.size() > 0 ? h + overflow.hashCode() : h;
        return h;
    }

    // Binary search; returns the index of the key, or -(insertion point) - 1 when absent.
    private int indexOf(K key) {
        // Checking the last key first answers ascending appends in one comparison: list [a, c] and
        // key d returns -2 - 1 = -3, the same as insertion point 2.
        int hi = entries.size() - 1;
        if (hi >= 0) {
            int max = key.compareTo(entries.get(hi).key);
            if (max > 0) {
                return -2 - hi;
            } else if (max == 0) {
                return hi;
            }
        }
        int lo = 0;
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            int midVal = key.compareTo(entries.get(mid).key);
            if (midVal < 0) {
                hi = mid - 1;
            } else if (midVal > 0) {
                lo = mid + 1;
            } else {
                return mid;
            }
        }
        // lo is the insertion point; -1 - lo is always negative, so any result of 0 or more means
        // found.
        return -1 - lo;
    }

    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        if (entrySetView == null) {
            entrySetView = new EntrySet();
        }
        return entrySetView;
    }

    private SortedMap<K,V> sortedOverflow() {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        // The instanceof check keeps an emptied TreeMap instead of allocating a new one; the cast
        // below relies on overflow being a TreeMap here.
        if (overflow.isEmpty() && !(overflow instanceof TreeMap)) {
            overflow = new TreeMap<K, V>();
        }
        @SuppressWarnings("unchecked")
        SortedMap<K,V> map = (SortedMap<K,V>) overflow;
        return map;
    }

    private void ensureList() {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        if (entries.isEmpty() && !(entries instanceof ArrayList)) {
            // Pre-sized to capacity, the list's maximum length.
            entries = new ArrayList<Node>(capacity);
        }
    }

    final class EntryIterator implements Iterator<Map.Entry<K,V>> {

        /**
         * Walks the list by index, then continues into overflow; -1 means before the first entry.
         */
        private int index = -1;
        private boolean canRemove;
        private Iterator<Map.Entry<K, V>> overflowIt;

        public final boolean hasNext() {
            return index + 1 < entries.size() || overflowIterator().hasNext();
        }

        /**
         * canRemove is cleared before the frozen check, so a rejected removal still uses up the
         * permission from next.
         */
        public final void remove() {
            if (!canRemove) {
                throw new IllegalStateException(NativeUtils.nativeLookup(1421));
            }
            canRemove = false;
            if (frozen) {
                throw new UnsupportedOperationException();
            }
            if (index < entries.size()) {
                // removeAt shifts later entries left and may append an overflow entry, so index
                // steps back to visit the shifted slot next.
                removeAt(index--);
            } else {
                overflowIterator().remove();
            }
        }

        private Iterator<Map.Entry<K, V>> overflowIterator() {
            if (overflowIt == null) {
                overflowIt = overflow.entrySet().iterator();
            }
            return overflowIt;
        }

        public final Map.Entry<K,V> next() {
            canRemove = true;
            // index keeps counting past the list size, so later calls keep drawing from overflow;
            // past the end the overflow iterator throws NoSuchElementException.
            return ++index < entries.size()
                    ? entries.get(index)
                    : overflowIterator().next();
        }
    }

    final class EntrySet extends AbstractSet<Map.Entry<K,V>> {

        public final boolean add(Map.Entry<K,V> e) {
            return addEntry(e);
        }
        public final Iterator<Map.Entry<K,V>> iterator() {
            return new EntryIterator();
        }
        public final int size() {
            return SortedCache.this.size();
        }
        @SuppressWarnings("unchecked")
        public final boolean contains(Object o) {
            Map.Entry<K,V> e = (Map.Entry<K,V>) o;
            // Compares the looked-up value, so an entry with a null value also counts as contained
            // when its key is absent, since get returns null for both.
            V entryValue = get(e.getKey());
            Object otherValue = e.getValue();
            return entryValue == otherValue
                    || (entryValue != null && entryValue.equals(otherValue));
        }

        /**
         * Adds only when this exact pair is absent; a new value for an existing key replaces the
         * old one and returns true.
         */
        private boolean addEntry(Map.Entry<K,V> entry) {
            if (!contains(entry)) {
                insert(entry.getKey(), entry.getValue());
                return true;
            }
            return false;
        }
        @SuppressWarnings("unchecked")
        public final boolean remove(Object o) {
            Map.Entry<K,V> e = (Map.Entry<K,V>) o;
            if (contains(e)) {
                SortedCache.this.remove(e.getKey());
                return true;
            }
            return false;
        }
        public final void clear() {
            SortedCache.this.clear();
        }
    }

    /**
     * Entries of the list tier; equals and hashCode follow the Map.Entry contract, so they compare
     * equal to entries of other maps.
     */
    final class Node implements Comparable<Node>, Map.Entry<K,V> {

        final K key;
        private V value;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }
        Node(Map.Entry<K,V> e) {
            this(e.getKey(), e.getValue());
        }

        public final K getKey() {
            return key;
        }

        public final V getValue() {
            return value;
        }

        public final int compareTo(Node n) {
            return key.compareTo(n.key);
        }

        /**
         * Throwing here is how freeze blocks value changes made through entries returned by
         * iteration.
         */
        public final V setValue(V value) {
            if (frozen) {
                throw new UnsupportedOperationException();
            }
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

        public final boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry<?,?> e = (Map.Entry<?,?>) o;
            return equalObjects(key, e.getKey())
                    && equalObjects(value, e.getValue());
        }

        public final int hashCode() {
            return (key   == null ? 0 :   key.hashCode()) ^
                    (value == null ? 0 : value.hashCode());
        }

        public final String toString() {
            return key + NativeUtils.nativeLookup(1408) + value;
        }

        private static boolean equalObjects(Object o1, Object o2) {
            return o1 == null ? o2 == null : o1.equals(o2);
        }
    }

    static final class EmptyIterables {

        /**
         * One shared stateless iterator serves every caller; remove always throws.
         */
        private static final Iterator<Object> EMPTY_ITERATOR = new Iterator<Object>() {
            public final boolean hasNext() {
                return false;
            }
            public final Object next() {
                throw new NoSuchElementException();
            }
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };

        private static final Iterable<?> EMPTY_ITERABLE = new Iterable<Object>() {
            public final Iterator<Object> iterator() {
                return EMPTY_ITERATOR;
            }
        };
        /**
         * The unchecked cast holds because the iterable never yields an element.
         */
        @SuppressWarnings("unchecked")
        static <T> Iterable<T> emptyIterable() {
            return (Iterable<T>) EMPTY_ITERABLE;
        }
    }
}
