/*
 * Splits an exactly two-element Vector into a TitledValue header built from the first element and
 * a byte-array payload from the second; any other size throws IllegalArgumentException with the
 * size appended.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class Timestamped {
    public final TitledValue header;
    public final byte[] payload;

    public Timestamped(Vector parts) {
        if (parts.size() != 2) {
            throw new IllegalArgumentException(NativeUtils.nativeLookup(880) + parts.size());
        }
        header = new TitledValue((Vector) parts.elementAt(0));
        payload = (byte[]) parts.elementAt(1);
    }
}
