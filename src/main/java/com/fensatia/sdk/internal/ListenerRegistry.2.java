package com.fensatia.sdk.internal;

/**
 * Registers value and category listeners from Listeners.
 */
public interface ListenerRegistry {
    void addValueListener(final Listeners.ValueListener p0);

    void addCategoryListener(final Listeners.CategoryListener p0);
}
