package com.fensatia.sdk.internal;

/**
 * Subclasses report a single boolean through AppMultifactor.
 */
public abstract class setPin implements getEmCertId {
    public abstract boolean AppMultifactor();
}
