package com.fensatia.sdk.internal;

/**
 * Runs a task once what is awaited has finished.
 */
public interface Waiter {
    void runWhenDone(Runnable task);
}
