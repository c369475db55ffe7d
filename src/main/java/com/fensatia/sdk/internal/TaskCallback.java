package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Counts the results of a TaskGroup's tasks; the listener hears once every task has finished.
 */
final class TaskCallback {
    private final AtomicInteger successes;
    private final AtomicInteger failures;
    private final AtomicInteger remaining;
    private final AtomicReference<String> lastError;
    private final TaskGroup.Listener listener;

    TaskCallback(AtomicInteger successes, AtomicInteger failures, AtomicInteger remaining,
                 AtomicReference<String> lastError, TaskGroup.Listener listener) {
        this.successes = successes;
        this.failures = failures;
        this.remaining = remaining;
        this.lastError = lastError;
        this.listener = listener;
    }

    void onResult(boolean passed) {
        (passed ? successes : failures).incrementAndGet();
        finished();
    }

    void onError(String message) {
        failures.incrementAndGet();
        lastError.set(message);
        finished();
    }

    private void finished() {
        if (remaining.decrementAndGet() == 0 && listener != null) {
            listener.onComplete();
        }
    }
}
