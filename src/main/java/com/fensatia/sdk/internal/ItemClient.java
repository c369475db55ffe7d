package com.fensatia.sdk.internal;

/**
 * The client an ItemStore keeps items for.
 */
public interface ItemClient {
}
