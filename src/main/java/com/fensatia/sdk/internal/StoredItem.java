package com.fensatia.sdk.internal;

/**
 * An item kept in an ItemStore.
 */
public final class StoredItem {
}
