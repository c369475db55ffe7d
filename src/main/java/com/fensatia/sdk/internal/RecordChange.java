package com.fensatia.sdk.internal;

/**
 * One change in a batch that an AnimatorStore adds or replaces.
 */
public final class RecordChange {
}
