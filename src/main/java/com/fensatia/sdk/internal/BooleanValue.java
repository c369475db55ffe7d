/*
 * A final BoolValue, built from a boolean or, within the package, from bytes.
 */
package com.fensatia.sdk.internal;

public final class BooleanValue extends BoolValue {
    public BooleanValue(boolean value) {
        super(value);
    }

    BooleanValue(byte[] bytes) {
        super(bytes);
    }
}
