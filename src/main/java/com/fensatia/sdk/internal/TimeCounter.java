package com.fensatia.sdk.internal;

import java.nio.ByteBuffer;

/**
 * The moving factor of a time-based code: the time slot as an 8-byte big-endian counter.
 */
public final class TimeCounter {
    private final long slot;

    public TimeCounter(long slot) {
        this.slot = slot;
    }

    byte[] bytes(long offset) {
        return ByteBuffer.allocate(8).putLong(slot + offset).array();
    }
}
