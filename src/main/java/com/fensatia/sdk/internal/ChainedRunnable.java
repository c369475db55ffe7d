/*
 * Runs one step in a chain of steps linked by parent and next references. setParent places a step
 * under a parent and makes it the parent's next, so running the parent first runs that pending
 * child. A step whose Condition evaluates false skips its work, and a step with a Waiter source
 * waits until the source runs a ResumeTask. A step that finishes without being marked done calls
 * propagate, which clears the parent's next link and reruns the parent so the parent reaches its
 * own work. fail passes an error up the parent chain.
 */
package com.fensatia.sdk.internal;

abstract class ChainedRunnable implements Runnable {
    private static int counter = 0;
    private static int tick = 1;
    /**
     * Child step that runs in place of this one. run() delegates to it while it is set, and the
     * child's propagate clears it.
     */
    protected ChainedRunnable next;
    /**
     * Set by markDone. When it is true, run() and ResumeTask stop after execute() without resuming
     * the parent, so the step must later call propagate or fail itself or the parent stays
     * waiting.
     */
    protected boolean done;
    /**
     * Step to resume when this one finishes. propagate and fail clear it, so later calls do
     * nothing until setParent is called again.
     */
    protected ChainedRunnable parent;
    abstract void execute();
    /**
     * Filled in by a child's propagate just before this step reruns. It is null when the child was
     * skipped by its condition or was cancelled.
     */
    protected java.lang.Object result;
    protected Waiter source;
    protected Condition condition;

    @Override
    public void run() {
        boolean allowed;
        int i = counter;
        int i2 = i + 69;
        tick = i2 % 128;
        int i3 = 58;
        if (!(i2 % 2 == 0)) {
            i3 = 77;
        }
        int i4 = 0;
        if (i3 == 77) {
            // A pending child runs instead of this step. When the child finishes, its propagate
            // clears next and reruns this step, which then gets past this check.
            if (this.next != null) {
                this.next.run();
                return;
            }
        } else {
            ChainedRunnable chainedRunnable = this.next;
            int i5 = 62 / 0;
            if (chainedRunnable != null) {
                i4 = 1;
            }
            if (i4 == 1) {
                this.next.run();
                return;
            }
        }
        // A false condition skips execute() entirely and resumes the parent with a null result.
        if (!(this.condition == null)) {
            int i6 = counter + 37;
            tick = i6 % 128;
            if (i6 % 2 == 0) {
                allowed = this.condition.evaluate();
                int length = ((java.lang.Object[]) null).length;
                if (!allowed) {
                    propagate(null);
                    return;
                }
            } else {
                allowed = this.condition.evaluate();
                if (!allowed) {
                    propagate(null);
                    return;
                }
            }
        }
        if (!(this.source != null)) {
            execute();
            // A step marked done leaves its parent waiting. Otherwise the parent resumes at once
            // with null.
            if (this.done) {
                return;
            }
            propagate(null);
            return;
        }
        // With a source, execute() is deferred: the Waiter gets a ResumeTask that runs it later,
        // and run() returns at once.
        this.source.runWhenDone(new ResumeTask(this));
    }

    /**
     * Resumes the parent with a null result, the same outcome as a skipped step.
     */
    final void cancel() {
        int i = counter + 91;
        tick = i % 128;
        boolean z = i % 2 == 0;
        propagate(null);
        if (z) {
            int length = ((java.lang.Object[]) null).length;
        }
        int i4 = tick + 103;
        counter = i4 % 128;
        if (!(i4 % 2 != 0)) {
            return;
        }
        int length2 = ((java.lang.Object[]) null).length;
    }

    // Hands the result to the parent step, detaches from it and runs it.
    final void propagate(java.lang.Object obj) {
        int i = counter + 65;
        tick = i % 128;
        int i2 = i % 2;
        ChainedRunnable chainedRunnable = this.parent;
        if (chainedRunnable != null) {
            int i3 = tick + 101;
            counter = i3 % 128;
            int i4 = i3 % 2;
            // next must be cleared before the parent reruns, or the parent's run() would delegate
            // straight back to this step.
            chainedRunnable.next = null;
            chainedRunnable.result = obj;
            chainedRunnable.run();
            // Cleared only after the parent's run() returns, so any later propagate or fail on
            // this step does nothing.
            this.parent = null;
        }
    }

    /**
     * Returns the given parent, not this. Example: b.setParent(a) sets b.parent to a and a.next to
     * b, so running a now runs b first.
     */
    final ChainedRunnable setParent(ChainedRunnable chainedRunnable) {
        int i = tick;
        int i2 = i + 5;
        counter = i2 % 128;
        int i3 = i2 % 2;
        this.parent = chainedRunnable;
        chainedRunnable.next = this;
        int i4 = i + 23;
        counter = i4 % 128;
        if (!(i4 % 2 == 0)) {
            int i5 = 10 / ((int) 0);
        }
        return chainedRunnable;
    }

    /**
     * Stores the Waiter that run() will hand a ResumeTask to, and returns this so setters can be
     * chained.
     */
    final ChainedRunnable setSource(Waiter getpaddingleft) {
        int i = tick + 3;
        counter = i % 128;
        if (!(i % 2 == 0)) {
            this.source = getpaddingleft;
            int length = ((java.lang.Object[]) null).length;
        } else {
            this.source = getpaddingleft;
        }
        return this;
    }

    final ChainedRunnable setCondition(Condition fingerprintListener) {
        int i = tick + 79;
        counter = i % 128;
        if (!(i % 2 != 0)) {
            this.condition = fingerprintListener;
        } else {
            this.condition = fingerprintListener;
            int length = ((java.lang.Object[]) null).length;
        }
        return this;
    }

    final ChainedRunnable markDone() {
        int i = tick + 119;
        counter = i % 128;
        int i2 = i % 2;
        this.done = true;
        int i3 = counter + 71;
        tick = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return this;
        }
        int i4 = 64 / ((int) 0);
        return this;
    }

    /**
     * Sends the error up one level and drops the parent link. Each level repeats this, and without
     * a parent the base version does nothing.
     */
    void fail(com.fensatia.sdk.Error error) {
        int i = counter + 93;
        tick = i % 128;
        int i2 = i % 2;
        if (this.parent != null) {
            this.parent.fail(error);
            this.parent = null;
            int i4 = tick + 113;
            counter = i4 % 128;
            int i5 = i4 % 2;
        }
    }

    // Runs the step's own work once its source has called back.
    private static final class ResumeTask implements Runnable {
        private static int counter = 0;
        private static int tick = 1;
        private final ChainedRunnable owner;

        ResumeTask(ChainedRunnable owner) {
            this.owner = owner;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // If the step did not mark itself done during execute(), it is cancelled, which
            // resumes its parent with null.
            owner.execute();
            int i7 = 92;
            if (owner.done) {
                i7 = 17;
            }
            if (i7 == 92) {
                int i8 = counter + 119;
                tick = i8 % 128;
                int i9 = i8 % 2;
                owner.cancel();
            }
            int i10 = tick + 63;
            counter = i10 % 128;
            if (i10 % 2 == 0) {
                return;
            }
            int length = ((java.lang.Object[]) null).length;
        }
    }
}
