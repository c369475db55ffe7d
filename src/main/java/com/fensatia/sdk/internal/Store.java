package com.fensatia.sdk.internal;

/**
 * A holder of stored values, such as ListHolder's notification lists.
 */
public interface Store {
}
