/*
 * Poller that answers at once instead of waiting: poll ignores the timeout and calls the listener
 * with the stored name, an empty map and a DEFAULT-kind result.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;

public final class ImmediatePoller implements Poller {

    private final String name;

    public ImmediatePoller(String name) {
        this.name = name;
    }

    @Override
    public void poll(long timeoutMillis, final Listener postPoll) {

        PollResult result = PollResults.create(PollResults.Kind.DEFAULT, name);

        // The listener runs on the caller's thread before poll returns.
        postPoll.onResult(name, new HashMap<>(), result);
        int step = counter + 119;
        state = step % 128;
        if (step % 2 != 0) {
            Object[] objects = null;
            int length = objects.length;
        }
    }

    private static int state;
    private static int counter = 1;
}
