package com.fensatia.sdk.internal;

/**
 * The ASN.1 NULL: every NULL equals every other.
 */
public abstract class EmptyValueBase extends EncodedPrimitive {

    @Override
    boolean primitiveEquals(EncodedPrimitive other) {
        return other instanceof EmptyValueBase;
    }

    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public String toString() {
        return "NULL";
    }
}
