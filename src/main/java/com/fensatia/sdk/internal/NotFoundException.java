package com.fensatia.sdk.internal;

/*
 * Thrown when a requested item cannot be read from the store.
 */
public final class NotFoundException extends StoreException {

}
