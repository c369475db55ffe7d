package com.fensatia.sdk.internal;

/**
 * Runs tasks on a thread of its own (the app's main thread, the SDK's worker thread).
 */
public interface RunnablePoster {
    void post(Runnable runnable);
}
