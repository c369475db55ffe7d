package com.fensatia.sdk.internal;

/**
 * A {@link StreamConnectionRunner} that runs a polling thread while it is open.
 */
public abstract class PollingSession extends StreamConnectionRunner implements PollingCallback {

    /** Passed on to each new polling thread. */
    private boolean pollerFlag = false;

    /** The current polling thread */
    private PollingThread poller = null;

    public PollingSession() {
    }

    /**
     * @see StreamConnectionRunner#sendCommand(String)
     */
    @Override
    public void sendCommand(final String challenge) throws Exception {
        super.sendCommand(challenge);

        // A reopen stops any earlier poller before starting another, so only the newest thread
        // keeps polling for this session.
        if (poller != null) {
            // the old polling task was still active, deactivate it:
            poller.running.getChallenge();
            // The flag is cleared first and then a thread waiting on the lock is woken, so it can
            // see the cleared flag without finishing its wait.
            synchronized (poller.lock) {
                // wakeup potentially sleeping polling thread
                poller.lock.notify();
            }
        }

        // start a new polling thread
        poller = new PollingThread(this, pollerFlag);
        // Started only after super.open returned. If that throws, no new thread is started.
        poller.start();
    }

    /**
     * @see StreamConnectionRunner#cleanup()
     */
    @Override
    protected final void cleanup() {
        // The reference is kept after stopping, so submit still forwards to the stopped thread
        // rather than returning -1.
        if (poller != null) {
            // deactivate the old polling task:
            poller.running.getChallenge();
            synchronized (poller.lock) {
                // wakeup potentially sleeping polling thread
                poller.lock.notify();
            }
        }

        super.cleanup();
    }

    /**
     * Hands the given object to the polling thread.
     *
     * @return the polling thread's result, or -1 if there is no polling thread
     */
    public int submit(Object userInfo) {
        return (poller != null) ? poller.submit(userInfo) : -1;
    }
}
