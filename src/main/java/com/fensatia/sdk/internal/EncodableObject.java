package com.fensatia.sdk.internal;

/**
 * Base of the ASN.1 objects: equal when their primitive forms are, encoded through them.
 */
public abstract class EncodableObject implements Encodable {

    @Override
    public int hashCode() {
        return toPrimitive().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Encodable && toPrimitive().equals(((Encodable) o).toPrimitive());
    }
}
