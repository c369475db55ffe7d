/*
 * Mutable int box whose text, hash and equality all come from value, so changing value moves it
 * between hash buckets.
 */
package com.fensatia.sdk.internal;

public final class Info {
    public int value;

    public Info(final int value) {
        this.value = value;
    }

    public final String toString() {
        return Integer.toString(this.value);
    }

    public final int hashCode() {
        return this.value;
    }

    public final boolean equals(final Object o) {
        return o instanceof Info && this.value == ((Info)o).value;
    }
}
