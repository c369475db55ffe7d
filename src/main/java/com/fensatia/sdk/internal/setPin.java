/*
 * Abstract ExternalRecord whose subclasses report one boolean through AppMultifactor.
 */
package com.fensatia.sdk.internal;

public abstract class setPin implements ExternalRecord {
    public abstract boolean AppMultifactor();
}
