package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * The thread of a {@link PollingSession}: while running, it hands each object submitted to it to
 * the session, in order, and waits on its lock for the next. Clearing running and notifying the
 * lock ends it.
 */
final class PollingThread extends Thread {
    final SharedFlag running = new SharedFlag();
    final Object lock = new Object();
    private final PollingCallback callback;
    private final Vector<Object> queue = new Vector<>();

    PollingThread(PollingCallback callback, boolean daemon) {
        this.callback = callback;
        setDaemon(daemon);
        running.AppMultifactor();
    }

    /** @return how many objects wait, this one included */
    final int submit(Object userInfo) {
        synchronized (lock) {
            queue.addElement(userInfo);
            lock.notify();
            return queue.size();
        }
    }

    @Override
    public final void run() {
        while (running.values()) {
            Object next;
            synchronized (lock) {
                while (queue.isEmpty() && running.values()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!running.values()) {
                    return;
                }
                next = queue.remove(0);
            }
            try {
                callback.poll(next);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
