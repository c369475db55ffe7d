/*
 * Wraps an ArrayList as a list that calls ensureIsMutable before each change and increments
 * modCount after it, while get and size go straight to the delegate. EMPTY is one shared instance
 * made immutable when the class loads, and empty() casts it to any element type.
 * mutableCopyWithCapacity copies the elements into a new ArrayList of the requested capacity.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class GuardedList<E> extends AbstractGuardedList<E> {
    private static final GuardedList<Object> EMPTY;
    private final List<E> delegate;

    static {
        (EMPTY = new GuardedList<Object>()).makeImmutable();
    }

    public static <E> GuardedList<E> empty() {
        return (GuardedList<E>) GuardedList.EMPTY;
    }

    GuardedList() {
        this(new ArrayList<E>(10));
    }

    private GuardedList(final List<E> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void add(final int n, final E e) {
        this.ensureIsMutable();
        this.delegate.add(n, e);
        ++this.modCount;
    }

    @Override
    public final E get(final int n) {
        return this.delegate.get(n);
    }

    @Override
    public final E remove(final int n) {
        this.ensureIsMutable();
        final E remove = this.delegate.remove(n);
        ++this.modCount;
        return remove;
    }

    @Override
    public final E set(final int n, final E e) {
        this.ensureIsMutable();
        final E set = this.delegate.set(n, e);
        ++this.modCount;
        return set;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final ByteUtil.ProtoList<E> mutableCopyWithCapacity(final int n) {
        // Rejects a capacity smaller than the current size: with 5 elements, n = 3 throws and n =
        // 5 or more succeeds.
        if (n < this.size()) {
            throw new IllegalArgumentException();
        }
        final ArrayList<E> list = new ArrayList<E>(n);
        list.addAll(this.delegate);
        return new GuardedList<E>(list);
    }
}
