/*
 * Extends ExpiryWindow with a list of keys and a list of values, stored as given without copying
 * and returned by the getters. Each getter also steps the private static counters counterA and
 * counterC modulo 128.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public final class KeyValueWindow extends ExpiryWindow {
    private static int counterA = 0;
    private static int counterB = 103 + 60;
    private static int counterC = 1;


    private final List<String> keys;
    private final List<String> values;

    public KeyValueWindow(int expiresInSeconds, int rollingWindowSeconds, List<String> keys, List<String> values) {
        super(expiresInSeconds, rollingWindowSeconds);
        this.keys = keys;
        this.values = values;
    }

    public final List<String> getKeys() {
        int next = (counterA + 21) % 128;
        counterC = next;
        List<String> keys = this.keys;
        int sum = next + 0x75;
        counterA = sum % 128;
        // The added constants sum to an even number in both getters, so sum has counterA's parity;
        // since counterA starts at 0, this branch is always taken. E.g. counterA 0 gives sum 138
        // and counterA 10.
        if (sum % 2 == 0) {
            return keys;
        }
        // Deliberately dereferences null.
        ((KeyValueWindow) null).superHashCode();
        return keys;
    }

    public final List<String> getValues() {
        int next = (counterA + 109) % 128;
        counterC = next;
        List<String> values = this.values;
        int sum = next + 0x75;
        counterA = sum % 128;
        if (sum % 2 == 0) {
            return values;
        }
        // Deliberately dereferences null.
        ((KeyValueWindow) null).superHashCode();
        return values;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
