/*
 * Copies a Vector's elements into its own public Vector and rejects the input if any element is
 * not a String.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

/**
 * A Vector wrapper that ensures everything added is a String.
 */
public final class StringVector {
    public final Vector strings = new Vector();

    public StringVector(Vector strings) {
        for (int i = 0; i < strings.size(); ++i) {
            java.lang.Object obj = strings.elementAt(i);
            // A null element fails instanceof and throws; because the constructor throws, the
            // partly filled object is never returned.
            if (obj instanceof String) {
                this.strings.addElement(obj);
            } else
                throw new IllegalArgumentException(NativeUtils.nativeLookup(767));
        }
    }
}
