/*
 * Marker subinterface that adds no methods and serves only as a distinct type.
 */
package com.fensatia.sdk.internal;

public interface setRecyclerListener extends Marker {
}
