/*
 * Abstract operation that hands its work to a delegate, sends a subclass-built request through a
 * RequestDispatcher, or fails as unsupported. run checks these cases in order. A set delegate
 * takes over entirely. Otherwise isReady gates the rest: an unmet condition finishes without
 * sending, and a pending Runnable re-enqueues this operation on the dispatcher. Only when neither
 * applies is createRequest dispatched. handOff moves this operation's parent link to another
 * operation and runs it. scheduleTimeout arms this instance's Timer with a fixed delay.
 */
package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

abstract class TimedOperation extends Operation {
    // Counters that steer the branches below.
    private static int counterA = 0;
    private static int counterB = (counterA + 71) % 128;
    /**
     * Ten seconds in milliseconds (10000), the delay used by every scheduleTimeout call.
     */
    protected static final long TIMEOUT = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Dispatcher given at construction; run passes it either this operation to enqueue or a built
     * request to dispatch.
     */
    protected RequestDispatcher token;
    /**
     * Each instance creates its own Timer in the constructor, and scheduleTimeout schedules onto
     * it.
     */
    Timer timer;
    /**
     * When non-null, run puts this operation back on the dispatcher instead of building a request.
     */
    Runnable pending;

    TimedOperation(RequestDispatcher logger) {
        this.token = logger;
        this.timer = new Timer();
    }

    @Override
    public final void run() {
        counterA = (counterB + 45) % 128;
        // A delegate, such as the one handOff installs on a parent, takes over completely, and
        // this operation does nothing else.
        if (this.delegate != null) {
            this.delegate.run();
            return;
        }
        if (this.isReady()) {
            if (this.condition != null) {
                counterB = (counterA + 15) % 128;
                // An unmet condition ends the operation through finish without sending anything.
                if (!this.condition.isMet()) {
                    this.finish();
                    return;
                }
            }
            // Pending work defers this operation: it goes back to the dispatcher's queue before
            // any request is built.
            if (this.pending != null) {
                this.token.enqueue(this);
                return;
            }
            counterA = (counterB + 29) % 128;
            if (counterA % 2 == 0) {
                // The subclass builds the request, and the dispatcher sends it.
                this.token.dispatch(this.createRequest());
            } else {
                this.token.dispatch(this.createRequest());
                ((TimedOperation) null).hashCode();
            }
            this.finish();
            return;
        }
        // Reached only when isReady returns false, which the base isReady never does; only
        // subclasses that override isReady get here.
        this.fail(com.fensatia.sdk.Error.OPERATION_NOT_SUPPORTED);
        counterB = (counterA + 107) % 128;
        if (counterB % 2 == 0) {
            ((TimedOperation) null).hashCode();
        }
    }

    /**
     * The default always reports that the operation is not deferred.
     */
    boolean isDeferred() {
        counterB = (counterA + 45) % 128;
        counterA = (counterB + 57) % 128;
        return false;
    }

    /**
     * The default readiness is always true, so the base class never takes the unsupported path in
     * run.
     */
    boolean isReady() {
        counterB = (counterA + 51) % 128;
        counterB = (counterA + 45) % 128;
        return true;
    }

    abstract Object getResponse();

    /**
     * Subclass builds the request object that run passes to the dispatcher.
     */
    abstract Object createRequest();

    /**
     * Schedules the given task once on this instance's Timer, TIMEOUT (10000 ms) after the call.
     */
    final void scheduleTimeout(TimerTask task) {
        counterB = (counterA + 65) % 128;
        if (counterB % 2 != 0) {
            this.timer.schedule(task, TIMEOUT);
        } else {
            this.timer.schedule(task, TIMEOUT);
            int length = ((Object[]) null).length;
        }

        counterA = (counterB + 39) % 128;
    }

    /**
     * Gives this operation's place to next. It requires a non-null parent, because the parent's
     * delegate field is written.
     */
    final void handOff(TimedOperation next) {
        counterA = (counterB + 103) % 128;
        if (counterA % 2 == 0) {
            // The parent is copied to next before this link is cleared. The parent then forwards
            // its own run to next through delegate, and next runs at once.
            next.parent = this.parent;
            this.parent.delegate = next;
            this.parent = null;
            next.run();
        } else {
            next.parent = this.parent;
            this.parent.delegate = next;
            this.parent = null;
            next.run();
            int trap = 13 / 0;
        }

    }

    @Override
    final void execute() {
        counterA = (counterB + 43) % 128;
        if (counterA % 2 != 0) {
            int trap = 99 / 0;
        }

    }
}
