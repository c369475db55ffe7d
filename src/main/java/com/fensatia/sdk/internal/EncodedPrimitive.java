/*
 * Base for values that are their own primitive form: toPrimitive returns this, and the canonical
 * and basic forms are also this unless a subclass overrides them. fromBytes parses encoded bytes
 * through PrimitiveReader. equals compares by content through primitiveEquals, against the
 * primitive form of any Encodable.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import strings.StringPool;

public abstract class EncodedPrimitive extends EncodableObject {

    EncodedPrimitive() {
    }

    /**
     * A ClassCastException while reading becomes an IOException, so callers handle a single
     * failure type.
     */
    public static EncodedPrimitive fromBytes(byte[] encoded) throws IOException {
        final PrimitiveReader buf = new PrimitiveReader(encoded);

        try {

            return buf.readPrimitive();

        } catch (final ClassCastException ex) {

            throw new IOException(StringPool.get(1634));
        }
    }

    abstract void encode(DerOutputStream writer) throws IOException;

    abstract boolean isConstructed();

    abstract int encodedLength() throws IOException;

    abstract boolean primitiveEquals(EncodedPrimitive other);

    EncodedPrimitive toCanonicalForm() {
        return this;
    }

    EncodedPrimitive toBasicForm() {
        return this;
    }

    @Override
    public final EncodedPrimitive toPrimitive() {
        return this;
    }

    @Override
    public final boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        // Null and non-Encodable objects are never equal, since instanceof is false for them.
        return o instanceof Encodable && primitiveEquals(((Encodable) o).toPrimitive());
    }
}
