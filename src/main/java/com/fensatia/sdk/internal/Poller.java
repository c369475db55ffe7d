package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * Polls a source once and hands the result to a listener.
 */
public interface Poller {
    void poll(long timeoutMillis, Listener listener);

    /** Hears the result of a poll: the source's name, the values polled and the result. */
    interface Listener {
        void onResult(String name, Map<String, String> values, PollResult result);
    }
}
