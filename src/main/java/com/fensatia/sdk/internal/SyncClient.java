package com.fensatia.sdk.internal;

/**
 * The sync client's exchange with the gateway goes through these states: waiting to sync, the
 * state check answered, the sync answered.
 */
public final class SyncClient {
    public static final class Exchange {
        public enum State {
            SYNC_WAITING,
            STATE_CHECK_RESPONSE,
            SYNC_RESPONSE
        }
    }
}
