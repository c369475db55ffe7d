/*
 * Holder that pairs a TaskQueue with a KeyDescriptor in public final fields that only the
 * constructor assigns.
 */
package com.fensatia.sdk.internal;

public final class SchedulerPair {
    public final TaskQueue queue;
    public final KeyDescriptor descriptor;

    public SchedulerPair(TaskQueue taskQueue, KeyDescriptor keyDescriptor) {
        this.queue = taskQueue;
        this.descriptor = keyDescriptor;
    }
}
