/*
 * Runs a fixed set of SecurityCheck tasks on a private thread pool and tallies the outcomes in
 * atomic fields that every check shares. run submits one CheckRunnable per check, each reporting
 * through TaskGroupCheckCallback into a SharedCounters built over the same success, failure,
 * remaining and last-error fields plus the caller's Listener. If submitted tasks are still
 * unfinished, getSuccessCount shuts the pool down and waits a bounded time before reading the
 * count. After that the pool accepts no more work.
 */
package com.fensatia.sdk.internal;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.nativeloader.NativeUtils;

public final class TaskGroup {
    // Opaque counters; some of their states make the methods below fault on purpose.
    private static int counterA = 1;
    private static int counterB;
    private static final int PROCESSOR_COUNT = Runtime.getRuntime().availableProcessors();
    public final AtomicInteger successCount = new AtomicInteger(0);
    public final AtomicInteger failureCount = new AtomicInteger(0);
    public final AtomicReference<String> lastError = new AtomicReference();
    public final String name;
    /**
     * An unmodifiable view of the caller's collection. remaining is set from its size at
     * construction.
     */
    private final Collection<SecurityCheck> tasks;
    private final AtomicInteger remaining;
    private final ThreadPoolExecutor executor;
    /**
     * Milliseconds per check, which awaitShutdown turns into the total wait.
     */
    public static final Integer PER_TASK_TIMEOUT_MS = Integer.valueOf(50);

    static {
        int i = counterA + 33;
        counterB = i % 128;
    }

    /**
     * run passes this into every check's SharedCounters, and TaskGroup itself never calls
     * onComplete.
     */
    public interface Listener {
        void onComplete();
    }

    public TaskGroup(Collection<SecurityCheck> collection, String str) {
        this.tasks = Collections.unmodifiableCollection(collection);
        this.remaining = new AtomicInteger(this.tasks.size());
        this.name = str;
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        int i = PROCESSOR_COUNT;
        // Both pool sizes reduce to processors + 1, so core and maximum match. With 4 processors,
        // (4|1)+(4&1) = 5 and ((6<<1) - 6) - 1 = 5. With the unbounded queue the pool does not
        // grow past core anyway.
        int i2 = (i | 1) + (i & 1);
        int i3 = (((i | 2) << 1) - (i ^ 2)) - 1;
        this.executor = new ThreadPoolExecutor(i2, i3, 1L, TimeUnit.SECONDS, linkedBlockingQueue);
        // Lets even core threads exit once they have been idle for the one-second keep-alive.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public final void run(Listener listener) {
        int i = counterB + 23;
        counterA = i % 128;
        Iterator<SecurityCheck> it = this.tasks.iterator();
        int i2 = counterA + 67;
        counterB = i2 % 128;
        while (it.hasNext()) {
            // Each check gets a new SharedCounters, but all of them wrap the same atomics, so
            // counts accumulate across the group.
            this.executor.execute(new CheckRunnable(it.next(), new TaskGroupCheckCallback(new SharedCounters(this.successCount, this.failureCount, this.remaining, this.lastError, listener))));
            int i3 = counterA + 47;
            counterB = i3 % 128;
        }
        int i4 = counterB + 97;
        counterA = i4 % 128;
    }

    public final int getSuccessCount() {
        int i = counterB + 103;
        counterA = i % 128;
        if (hasPendingTasks()) {
            int i2 = counterB + 67;
            counterA = i2 % 128;
            awaitShutdown();
            int i3 = counterA + 65;
            counterB = i3 % 128;
        }
        int count = this.successCount.get();
        int i4 = counterB + 11;
        counterA = i4 % 128;
        return count;
    }

    private boolean hasPendingTasks() {
        int i = counterB + 55;
        counterA = i % 128;
        boolean pending;
        if (i % 2 == 0) {
            long taskCount = this.executor.getTaskCount();
            long completedTaskCount = this.executor.getCompletedTaskCount();
            int i2 = 84 / 0;
            pending = taskCount != completedTaskCount;
        } else {
            // ThreadPoolExecutor's task counts are approximate snapshots. A mismatch means some
            // submitted check had not finished when they were sampled.
            pending = this.executor.getTaskCount() != this.executor.getCompletedTaskCount();
        }
        if (pending) {
            int i3 = counterA + 5;
            counterB = i3 % 128;
            return true;
        }
        int i4 = counterA + 33;
        counterB = i4 % 128;
        if (i4 % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return false;
    }

    private void awaitShutdown() {
        int i = counterA + 39;
        counterB = i % 128;
        boolean terminated;
        this.executor.shutdown();
        try {
            if (i % 2 != 0) {
                // The wait budget depends on counter parity. With 4 checks it is 50 + 4 = 54 ms
                // here, or 50 * 4 = 200 ms in the other branch.
                terminated = this.executor.awaitTermination(PER_TASK_TIMEOUT_MS.intValue() + this.tasks.size(), TimeUnit.MILLISECONDS);
            } else {
                terminated = this.executor.awaitTermination(PER_TASK_TIMEOUT_MS.intValue() * this.tasks.size(), TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            SdkLog.log(6, new StringBuilder("Security checklist termination was interrupted: ").append(e.getLocalizedMessage()).toString());
            // Restores the interrupt flag so callers can still see it. The count is then read
            // without further waiting.
            Thread.currentThread().interrupt();
            return;
        }
        if (!terminated) {
            int i2 = counterB + 125;
            counterA = i2 % 128;
            SdkLog.log(5, NativeUtils.nativeLookup(62));
            int i3 = counterA + 23;
            counterB = i3 % 128;
        }
        int i4 = counterA + 123;
        counterB = i4 % 128;
    }
}
