package com.fensatia.sdk.internal;

/**
 * The records an AnimatorStore lists: each of a kind.
 */
public final class RecordSet {
    public enum Kind {
    }

    public static final class Record {
    }
}
