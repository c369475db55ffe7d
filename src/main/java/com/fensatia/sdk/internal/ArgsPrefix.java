/*
 * Reads an optional flag and count from a decoded Vector: an empty Vector gives false and 0, a
 * leading Boolean sets the flag with an optional BigInteger count after it, and a lone BigInteger
 * sets only the count.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class ArgsPrefix {
    public final boolean flag; //default false for None case
    public final int count;

    public ArgsPrefix(Vector map) {
        if (map.size() == 0) {
            flag = false;
            count = 0;
        } else if (map.elementAt(0) instanceof Boolean) {
            flag = (Boolean) map.elementAt(0);
            count = (map.size() > 1) ? ((BigInteger)map.elementAt(1)).intValue() : 0;
        } else {
            flag = false;
            count = ((BigInteger)map.elementAt(0)).intValue();
            // A bare count must stand alone; any element after it is rejected.
            if (map.size() > 1) {
                throw new IllegalArgumentException(NativeUtils.nativeLookup(817));
            }
        }
    }
}
