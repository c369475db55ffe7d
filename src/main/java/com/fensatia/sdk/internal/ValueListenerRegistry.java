package com.fensatia.sdk.internal;

/**
 * Registers value and category listeners from ListenerRegistry (ListenerRegistry.2 in the first
 * commit).
 */
public interface ValueListenerRegistry {
    void addValueListener(final ListenerRegistry.ValueListener p0);

    void addCategoryListener(final ListenerRegistry.CategoryListener p0);
}
