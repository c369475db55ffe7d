package com.fensatia.sdk.internal;

/**
 * The results of a run, one entry each (see AnimationMatrixCallback).
 */
public final class Results {
    public static final class Entry {
    }
}
