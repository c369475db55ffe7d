package com.fensatia.sdk.internal;

/**
 * One step of a flow (see {@link FlowBuilder}): execute does its work; a step that fails says so
 * with getAuthId(error), which ends the flow, and getTitle() marks it done again (as a retry that
 * succeeded does). A step that returns without failing hands on to the step after it.
 */
abstract class FlowStep implements Runnable {
    /** The flow's next step; null for the last. */
    FlowStep next;
    /** Where the flow's failure goes (the flow's callback), or null. */
    com.fensatia.sdk.callback.ConnectCallback callback;
    /** The condition the step was added under in its flow, or null. */
    FingerprintListener condition;
    private boolean failed;

    abstract void execute();

    /** Marks the step done. */
    void getTitle() {
        failed = false;
    }

    /** The step failed: the flow ends here and its callback hears the error. */
    void getAuthId(com.fensatia.sdk.Error error) {
        failed = true;
        if (callback != null) {
            callback.onError(error);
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
