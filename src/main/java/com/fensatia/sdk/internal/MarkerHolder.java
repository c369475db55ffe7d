package com.fensatia.sdk.internal;

/*
 * Holds a shared marker instance.
 */
public final class MarkerHolder {
    public static final Marker marker = new Marker();

    /**
     * Private constructor, so only MarkerHolder can create one, and it creates exactly one.
     */
    public static final class Marker {
        private Marker() {
        }
    }
}
