package com.fensatia.sdk.internal;

/**
 * The listener a ListenerHolder holds. Nothing in the tree calls a member of it.
 */
public interface RegisteredListener {
}
