/*
 * Holds two public mutable String fields, values and AppMultifactor, and has no behavior.
 */
package com.fensatia.sdk.internal;

public final class setFingerprintListener {
    public String values;
    public String AppMultifactor;
}
