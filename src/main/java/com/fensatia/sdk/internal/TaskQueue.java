package com.fensatia.sdk.internal;

/**
 * Scheduler subtype adding no methods, used only as a distinct type.
 */
public interface TaskQueue extends Scheduler {
}
