package com.fensatia.sdk.internal;

/**
 * Builds a flow of steps that run one after the other (see {@link FlowStep}); the flow is itself
 * a step. A condition (getAuthId) decides, when its steps are reached, whether the steps added
 * after it, up to the next condition, run; if not they are passed over. An executor
 * (AppMultifactor(RunnablePoster)) runs the steps after it on its thread. The flow's callback hears
 * a failure on the executor the flow is made with.
 */
final class FlowBuilder extends FlowStep {
    private FlowStep first;
    private FlowStep last;
    private FingerprintListener current;

    FlowBuilder(ChallengeManager manager, com.fensatia.sdk.callback.ConnectCallback callback, RunnablePoster executor) {
        this.callback = callback;
        this.errors = executor;
    }

    /** The steps added from now on run only if the condition holds when they are reached. */
    FlowBuilder getAuthId(final FingerprintListener condition) {
        current = null;
        AppMultifactor(new FlowStep() {
            @Override
            void execute() {
            }

            @Override
            public void run() {
                FlowStep step = next;
                if (!condition.isAvailable()) {
                    while (step != null && step.condition == condition) {
                        step = step.next;
                    }
                }
                if (step != null) {
                    step.run();
                }
            }
        });
        current = condition;
        return this;
    }

    FlowBuilder AppMultifactor(FlowStep step) {
        if (step.callback == null) {
            step.callback = callback;
            step.errors = errors;
        }
        step.condition = current;
        if (first == null) {
            first = step;
        } else {
            last.next = step;
        }
        last = step;
        return this;
    }

    /** The steps added from now on run on the executor's thread. */
    FlowBuilder AppMultifactor(final RunnablePoster executor) {
        return AppMultifactor(new FlowStep() {
            @Override
            void execute() {
            }

            @Override
            public void run() {
                if (next != null) {
                    executor.post(next);
                }
            }
        });
    }

    @Override
    void execute() {
        if (first != null) {
            first.run();
            // As a step of another flow, it fails when one of its own steps failed.
            for (FlowStep step = first; step != null && !failed; step = step.next) {
                failed = step.failed;
            }
        }
    }
}
