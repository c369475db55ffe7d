/*
 * Reads an int from bytes: a single byte gives its signed value, an empty array gives -1.
 */
package com.fensatia.sdk.internal;

public final class EncodedInt {
    public final int value;

    public EncodedInt(byte[] bytes) {
        int i = -1;
        if (bytes.length == 1) {
            this.value = bytes[0];
            return;
        }
        if (bytes.length >= 2) {
            i = bytes[1] << (bytes[0] + 8);
        }
        this.value = i;
    }
}
