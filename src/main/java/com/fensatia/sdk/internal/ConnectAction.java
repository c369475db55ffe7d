/*
 * A pending connect request that reports its outcome to a ConnectCallback. The constructor passes
 * the context to PendingRequest and installs a ConnectResponseHandler bound to this action.
 * getPayload returns the source's result, and getLock returns one lock object for the whole class.
 * On failure the error goes to the callback on whatever thread the RunnablePoster runs it, while
 * the superclass failure handling runs at once on the calling thread.
 */
package com.fensatia.sdk.internal;

class ConnectAction extends PendingRequest {
    /**
     * Shared by every instance, so any locking done through getLock serializes all connect actions
     * together.
     */
    static final Object timeClass = ConnectAction.class;
    private static int index = 1;
    private static int lastIndex = 0;
    /**
     * May be null; fail then skips the callback and runs only the superclass handling.
     */
    private com.fensatia.sdk.callback.ConnectCallback callback;
    private final RunnablePoster provider;

    static {
        int step = 1 + 91;
        lastIndex = step % 128;
        int parity = step % 2;
    }

    /**
     * Static accessor the posted Runnable uses to read the callback field at the moment it runs,
     * not at the moment it is posted.
     */
    static com.fensatia.sdk.callback.ConnectCallback callbackOf(ConnectAction action) {
        int step = lastIndex + 95;
        int reduced = step % 128;
        index = reduced;
        int marker = step % 2 == 0 ? 2 : 84;
        com.fensatia.sdk.callback.ConnectCallback connectCallback = action.callback;
        if (marker != 84) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        reduced += 15;
        lastIndex = reduced % 128;
        int parity = reduced % 2;
        return connectCallback;
    }

    public ConnectAction(ResultProvider context, com.fensatia.sdk.callback.ConnectCallback connectCallback, RunnablePoster dispatcher) {
        super(context);
        this.callback = connectCallback;
        this.provider = dispatcher;
        // Set last, after callback and provider are assigned, so the handler is given a fully
        // built action.
        this.handler = new ConnectResponseHandler(this);
    }

    @Override
    final Object getPayload() {
        int step = index + 1;
        lastIndex = step % 128;
        int parity = step % 2;
        Object result = this.source.getResult();
        int nextStep = lastIndex + 83;
        index = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    @Override
    final Object getLock() {
        int step = index + 23;
        int reduced = step % 128;
        lastIndex = reduced;
        int parity = step % 2;
        int one = 1;
        Object lock;
        if ((parity != 0 ? 0 : 1) != 1) {
            lock = ConnectAction.timeClass;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            lock = ConnectAction.timeClass;
        }
        reduced += 111;
        index = reduced % 128;
        if ((reduced % 2 == 0 ? 0 : one) != 0) {
            return lock;
        }
        try {
            int quotient = 63 / 0;
            return lock;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final boolean isReady() {
        int step = lastIndex + 63;
        index = step % 128;
        return !(step % 2 == 0);
    }

    @Override
    final void fail(final com.fensatia.sdk.Error error) {
        int step = lastIndex + 19;
        index = step % 128;
        int parity = step % 2;
        // The null check happens here, before posting, so a null callback never reaches the
        // Runnable.
        if (this.callback != null) {
            this.provider.post(new Runnable() {
                private static int counter = 0;
                private static int nextCounter = 1;

                @Override
                public final void run() {
                    int runStep = counter + 27;
                    nextCounter = runStep % 128;
                    if ((runStep % 2 == 0 ? 90 : 24) != 90) {
                        ConnectAction.callbackOf(ConnectAction.this).onError(error);
                    } else {
                        ConnectAction.callbackOf(ConnectAction.this).onError(error);
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int nextRunStep = counter + 67;
                    nextCounter = nextRunStep % 128;
                    int runParity = nextRunStep % 2;
                }
            });
        }
        // Runs right after posting and does not wait, so the callback may not have run yet.
        super.fail(error);
        int nextStep = index + 101;
        lastIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }
}
