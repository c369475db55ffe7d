/*
 * StoreException subtype that offers one constructor with a message and one without.
 */
package com.fensatia.sdk.internal;

public final class StoreOperationException extends StoreException {     public StoreOperationException(String message) {         super(message);     }      public StoreOperationException() {         super();     } }
