package com.fensatia.sdk.internal;

/**
 * A call to action kept in an ActionStore.
 */
public final class StoredAction {
}
