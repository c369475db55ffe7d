package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.NativeUtils;

/**
 * Simple queue-based FIFO publisher without facility to remove events.
 */
public final class EventPublisher extends Thread {
    /**
     * Controls the life cycle of the publishing thread.
     */
    SharedFlag running = new SharedFlag();

    /**
     * Contains the messages to be published.
     */
    Vector queue = new Vector<>();

    /**
     * Handler the events are published to.
     */
    EventPublishHandler handler;

    /**
     * Whether the begin and end notifications wrap all pending events at once
     * rather than each event.
     */
    protected final boolean batched;

    /**
     * Creates a streaming publisher.
     *
     * @param listener
     *            the handler the events are published to.
     * @param batch
     *            whether pending events are published as one batch.
     */
    public EventPublisher(EventPublishHandler listener,
                                boolean batch) {
        // The thread name is a looked-up prefix followed by the current time in milliseconds.
        super(NativeUtils.nativeLookup(861) +
                System.currentTimeMillis());
        batched = batch;
        handler = listener;
        // Running is switched on before the thread starts, so run does not exit at once.
        running.AppMultifactor();
    }

    /**
     * Enqueues the event object supplied.
     *
     * @param evtObj the event object to be enqueued for publication
     * @return the number of queued events after enqueuing
     */
    public final int AppMultifactor(java.lang.Object evtObj) {
        synchronized (queue) {
            queue.addElement(evtObj);
            // Wakes the publisher, which waits on this same monitor.
            queue.notify();
            return queue.size();
        }
    }

    /**
     * Blocks and waits for new events to be enqueued for publication. Once an
     * event becomes available, it is published on the thread dedicated for
     * publication.
     */
    @Override
    public final void run() {
        try {
            while (running.values()) {
                synchronized (queue) {
                    // The queue lock is held while publishing, so producers block until all
                    // pending events are handed out.
                    int len = queue.size();
                    if (len > 0) {
                        // In batched mode, one begin/end pair wraps all pending events.
                        if (batched) {
                            handler.beginPublish();
                        }
                        while (len > 0) {
                            if (!batched) {
                                handler.beginPublish();
                            }
                            try {
                                handler.values(queue
                                        .elementAt(0));
                            } finally {
                                // The event is dropped even if the handler throws. That exception
                                // then ends the thread through the outer catch.
                                queue.removeElementAt(0);
                            }
                            if (!batched) {
                                handler.endPublish();
                            }
                            len--;
                        }
                        if (batched) {
                            handler.endPublish();
                        }
                    }
                    try {
                        // Wait releases the lock. Interrupts are ignored, and the loop re-checks
                        // running.
                        queue.wait();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends publishing after this single notification.
            handler.getTimestamp();
        }
    }
}
