package com.fensatia.sdk.internal;

/**
 * One step of a flow (see {@link FlowBuilder}): execute does its work; a step that fails says so
 * with getAuthId(error), which ends the flow, and getTitle() marks it done again (as a retry that
 * succeeded does). A step that returns without failing hands on to the step after it.
 */
abstract class FlowStep implements Runnable {
    /** The flow's next step; null for the last. */
    FlowStep next;
    /** Where the flow's failure goes (the flow's callback), or null, and the executor it is told on. */
    com.fensatia.sdk.callback.ConnectCallback callback;
    RunnablePoster errors;
    /** The condition the step was added under in its flow, or null. */
    FingerprintListener condition;
    boolean failed;

    abstract void execute();

    /** Marks the step done. */
    void getTitle() {
        failed = false;
    }

    /** The step failed: the flow ends here and its callback hears the error. */
    void getAuthId(final com.fensatia.sdk.Error error) {
        failed = true;
        final com.fensatia.sdk.callback.ConnectCallback failures = callback;
        if (failures == null) {
            return;
        }
        if (errors == null) {
            failures.onError(error);
        } else {
            errors.post(new Runnable() {
                @Override
                public void run() {
                    failures.onError(error);
                }
            });
        }
    }

    /** A flow that starts with this step. */
    final FlowBuilder getCategory() {
        return new FlowBuilder(null, null, null).AppMultifactor(this);
    }

    /** Runs this step, then, unless it failed, the rest of the flow. */
    @Override
    public void run() {
        failed = false;
        execute();
        if (!failed && next != null) {
            next.run();
        }
    }
}
