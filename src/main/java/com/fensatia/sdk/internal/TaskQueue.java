package com.fensatia.sdk.internal;

/**
 * Scheduler subtype whose wrap hands a task to the queue when the returned runnable runs.
 */
public interface TaskQueue extends Scheduler {
    /**
     * @return A runnable that schedules the task on this queue.
     */
    default Runnable wrap(Runnable task) {
        return () -> schedule(task);
    }
}
