/*
 * Implements PinConstraints as a fixed pair of minimum and maximum lengths set at construction.
 * The two getters also update the static cursor and cachedIndex, which every instance shares. Each
 * getter reads the field the other last wrote.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.PinConstraints;

final class SimplePinConstraints implements PinConstraints {
    private static int cursor;
    private static int cachedIndex;
    private final int maxLength;
    private final int minLength;

    /**
     * Stores both bounds as given, with no check that minLength is at most maxLength.
     */
    SimplePinConstraints(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public final int getMinLength() {
        int i = cursor + 19;
        cachedIndex = i % 128;
        // Opaque predicate: an odd counter value dereferences null.
        if ((i % 2 != 0 ? '\n' : 0) == '\n') {
            int i2 = this.minLength;
            Integer num = null;
            num.intValue();
            return i2;
        }
        int i3 = this.minLength;
        // From the initial cursor of 1, i is 20 (even) on entry, and cachedIndex ends at 82.
        int i4 = cursor + 81;
        cachedIndex = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    @Override
    public final int getMaxLength() {
        int i = cachedIndex + 47;
        cursor = i % 128;
        int i2 = i % 2;
        int i3 = this.maxLength;
        int i4 = cachedIndex + 113;
        cursor = i4 % 128;
        if (!(i4 % 2 == 0)) {
            return i3;
        }
        // Opaque predicate: an even counter value dereferences null.
        Object obj = null;
        obj.hashCode();
        return i3;
    }

    static {
        cursor = 1;
        cachedIndex = 0;
    }
}
