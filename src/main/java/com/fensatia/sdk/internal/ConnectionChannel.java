package com.fensatia.sdk.internal;

import java.util.List;

/**
 * The connection manager's channel to the gateway: the first commit's OperationQueue, whose
 * runner connects to the addresses in its commands. What waits on the channel for an answer is a
 * PendingRequest, taken off by the key it waits under.
 */
public class ConnectionChannel extends OperationQueue {

    ConnectionChannel(EsocketConnection parent, String host, InvalidQrCodeException handler, AuthCategory$Companion store,
                      Service service, SecurityConfig config) {
        super(parent, host, handler, store, service, config);
    }

    /** Takes the requests waiting under the key off the channel. */
    @SuppressWarnings("unchecked")
    final List<PendingRequest> getAuthId(Object key) {
        return (List<PendingRequest>) (List<?>) cancelFor(key);
    }

    /** Ends the session: tells the gateway, then stops the runner, which closes the connection. */
    final void getCategory() {
        shutdown();
        wake();
    }

    /** Drops what waits on the channel. */
    final void getNameValues() {
        cancelAll();
    }
}
