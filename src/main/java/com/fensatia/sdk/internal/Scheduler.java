/*
 * Single-method contract that accepts a Runnable for the implementation to run.
 */
package com.fensatia.sdk.internal;

public interface Scheduler {
    void schedule(Runnable runnable);
}
