package com.fensatia.sdk.internal;

/**
 * Runs a task and hands its result, or the error it threw, to the callback.
 */
final class TaskWrapper {
    private final TaskCallback callback;

    TaskWrapper(TaskCallback callback) {
        this.callback = callback;
    }

    void run(Task task) {
        boolean passed;
        try {
            passed = task.run();
        } catch (Exception e) {
            callback.onError(e.getMessage());
            return;
        }
        callback.onResult(passed);
    }
}
