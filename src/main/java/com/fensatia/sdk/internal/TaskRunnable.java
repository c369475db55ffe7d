package com.fensatia.sdk.internal;

/**
 * A task as its executor runs it.
 */
final class TaskRunnable implements Runnable {
    private final Task task;
    private final TaskWrapper wrapper;

    TaskRunnable(Task task, TaskWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.run(task);
    }
}
