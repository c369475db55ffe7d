/*
 * Base list that can be switched from writable to read-only. Each mutating override checks one
 * flag and throws UnsupportedOperationException once makeImmutable has been called; otherwise it
 * delegates to AbstractList. Subclasses supply storage through get, size and the AbstractList
 * hooks, and call ensureIsMutable from their own write paths. Equality and hashing follow the List
 * contract, so an instance compares equal to any list holding the same elements in the same order.
 */
package com.fensatia.sdk.internal;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

abstract class AbstractGuardedList<E> extends AbstractList<E> implements ByteUtil.ProtoList<E> {
    /**
     * Starts writable; only makeImmutable changes it, and nothing in this class sets it back to
     * true.
     */
    private boolean mutable = true;

    @Override
    public boolean equals(java.lang.Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // Lists without RandomAccess get the iterator-based comparison from AbstractList, since
        // indexed get on them may be slow.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }
        List<?> that = (List) o;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        // Compares by index and returns false at the first mismatching pair, after sizes have
        // already been checked equal.
        for (int i = 0; i < size; i++) {
            if (!get(i).equals(that.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int size = size();
        int hashCode = 1;
        for (int i = 0; i < size; i++) {
            // Same formula as List.hashCode, so equal lists hash alike; e.g. element hashes 2 and
            // 3 give 1*31+2=33, then 33*31+3=1026.
            hashCode = (hashCode * 31) + get(i).hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean add(E obj) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        // The AbstractList implementations route through add(int, E), set and remove(int), which
        // throw UnsupportedOperationException unless a subclass overrides them.
        return super.add(obj);
    }

    @Override
    public void add(int index, E element) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        super.clear();
    }

    @Override
    public final boolean isMutable() {
        return this.mutable;
    }

    @Override
    public final void makeImmutable() {
        // One-way: once frozen, every mutator above and ensureIsMutable throw.
        this.mutable = false;
    }

    @Override
    public E remove(int index) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.remove(index);
    }

    @Override
    public boolean remove(java.lang.Object o) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.retainAll(collection);
    }

    @Override
    public E set(int index, E element) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        return super.set(index, element);
    }

    /**
     * For subclass methods that write their storage directly instead of going through the
     * overrides above.
     */
    protected final void ensureIsMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
