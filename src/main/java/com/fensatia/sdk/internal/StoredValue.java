package com.fensatia.sdk.internal;

/**
 * A value kept in a ValueStore.
 */
public final class StoredValue {
}
