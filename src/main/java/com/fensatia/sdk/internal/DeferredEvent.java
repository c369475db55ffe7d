package com.fensatia.sdk.internal;

/**
 * An event kept for later, with the handler that runs it.
 */
public final class DeferredEvent {
    final Object id;
    final Handler handler;

    public DeferredEvent(Object id, Handler handler) {
        this.id = id;
        this.handler = handler;
    }

    public interface Handler {
        Object handle(HandlerConfig config);
    }
}
