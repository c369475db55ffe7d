package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * One step of a chain of operations sharing a context. Running an operation that has handed its
 * place to a delegate runs the delegate; otherwise it executes, then runs the step it linked next,
 * or finishes. Finishing and failing go up to the operation that linked it.
 */
abstract class Operation implements Runnable {
    Object context;
    Operation parent;
    Operation delegate;
    Condition condition;

    abstract void execute();

    @Override
    public void run() {
        if (delegate != null) {
            delegate.run();
            return;
        }
        execute();
        if (delegate != null) {
            delegate.run();
        } else {
            finish();
        }
    }

    final void link(Object context) {
        this.context = context;
    }

    final void link(Operation next) {
        next.parent = this;
        this.delegate = next;
    }

    void finish() {
        if (parent != null) {
            parent.finish();
        }
    }

    void fail(Error error) {
        if (parent != null) {
            parent.fail(error);
        } else {
            SdkLog.log(5, getClass().getSimpleName() + " failed: " + error);
        }
    }

    /**
     * Whether an operation may still send its request.
     */
    interface Condition {
        boolean isMet();
    }
}
