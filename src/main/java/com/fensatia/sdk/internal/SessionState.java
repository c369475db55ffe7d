package com.fensatia.sdk.internal;

/**
 * The session answers are made in: it counts their request ids, and its current text is the
 * session's token (SessionRegistry), or null before the gateway gives one.
 */
public final class SessionState {
    private long lastRequestId;

    synchronized RequestId newRequestId() {
        return new RequestId(++lastRequestId);
    }

    String currentText() {
        return SessionRegistry.current().sessionToken;
    }
}
