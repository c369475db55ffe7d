/*
 * Plain holder for two public collections: single string entries and first/second string pairs.
 */
package com.fensatia.sdk.internal;

import java.util.Collection;

public final class ValueGroups {

    public Collection<String> entries;

    public Collection<Pair> pairs;

    /**
     * Mutable pair of two strings whose public fields are set directly by the constructor.
     */
    public static final class Pair {

        public String first;
        public String second;

        public Pair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }
}
