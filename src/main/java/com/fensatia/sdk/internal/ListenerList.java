package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper class for a List
 *
 * @param <T> Generic type of the component received.
 */
public class ListenerList<T> {

    public final List<T> items = new ArrayList<>();

    /**
     * Removes one item from the list
     *
     * @param item the item to remove
     * @return this instance
     */
    public ListenerList<T> removeItem(T item) {
        // Removes only the first equal element; an absent item leaves the list unchanged.
        items.remove(item);
        return this;
    }


    public List<T> getItems() {
        // A live read-only view, so later changes to items show through it.
        return Collections.unmodifiableList(items);
    }

    /**
     * The listeners added to this group, in order of registration.
     */
    public final List<T> registered = items;

    /**
     * A fresh copy of the listeners, so that a listener added or removed while an event is
     * dispatched takes effect from the next event on.
     */
    public List<T> listeners() {
        return new ArrayList<>(items);
    }

    public final List<T> getListeners() {
        return listeners();
    }

    public ListenerList<T> remove(T item) {
        return removeItem(item);
    }
}
