package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task whose state is tracked (a device check group: 1 when it found the device rooted); it tells
 * its callback when it has finished.
 */
public abstract class TrackedTask {
    public final AtomicInteger state = new AtomicInteger();

    public abstract void start(Callback callback);

    public interface Callback {
        void onFinished();
    }
}
