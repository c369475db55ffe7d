package com.fensatia.sdk.internal;

/**
 * Names a key that SchedulerPair carries beside its task queue; nothing in the tree reads it.
 */
public interface KeyDescriptor {
}
