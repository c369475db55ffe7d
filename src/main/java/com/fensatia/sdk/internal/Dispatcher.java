package com.fensatia.sdk.internal;

/**
 * Runs a task on the thread it stands for (the app's main thread, the SDK's worker thread).
 */
public interface Dispatcher {
    void post(Runnable runnable);
}
