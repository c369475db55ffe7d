/*
 * Takes a one- or two-element Vector: the first element must be a String title, and the optional
 * second becomes value, left null when absent. An empty or longer Vector throws
 * IllegalArgumentException with the size appended.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class TitledValue {
    public final String title;
    public final Object value;

    public TitledValue(Vector parts) {
        if (parts.size() <= 0 || parts.size() > 2) {
            throw new IllegalArgumentException(NativeUtils.nativeLookup(2006) + parts.size());
        }
        title = (String) parts.elementAt(0);
        if (parts.size() == 2) {
            value = parts.elementAt(1);
        } else {
            value = null;
        }
    }
}
