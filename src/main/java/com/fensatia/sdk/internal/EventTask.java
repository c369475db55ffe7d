package com.fensatia.sdk.internal;

/**
 * A task of an event: it runs once, keeps its result, and is known by its key.
 */
abstract class EventTask implements Runnable {
    final Object id;
    Object result;

    EventTask(Object id) {
        this.id = id;
    }

    abstract Object execute();

    abstract Object key();

    @Override
    public final void run() {
        result = execute();
    }
}
