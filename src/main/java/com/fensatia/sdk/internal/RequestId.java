package com.fensatia.sdk.internal;

/**
 * The id of one answer request of a session (SessionState counts them).
 */
final class RequestId {
    final long value;

    RequestId(long value) {
        this.value = value;
    }
}
