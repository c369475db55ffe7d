/*
 * Base for encodable primitives where any two instances of this type count as equal, all share the
 * hash code -1, and the text comes from a native lookup.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public abstract class AbstractDescriptor extends EncodedPrimitive {
    @Override
    abstract void encode(DerOutputStream writer) throws IOException;

    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive other) {
        if (!(other instanceof AbstractDescriptor)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return NativeUtils.nativeLookup(632);
    }
}
