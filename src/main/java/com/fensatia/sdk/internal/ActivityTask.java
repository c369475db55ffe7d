/*
 * Supplies a SessionTask for a given Connection whose compute step hands back the value held by
 * the inherited holder. Every instance reports the same key object, KEY.
 */
package com.fensatia.sdk.internal;

/**
 * A {@link SessionTask} bound to a {@link Connection}.
 */
class ActivityTask extends SessionTask {

    private static int counter = 1;

    /** The key object returned by {@link #getKey()} */
    static final Object KEY = ActivityTask.class;

    private static int seed;

    static {
        int i = 1 + 57;
        seed = i % 128;
        int i1 = i % 2;
    }

    /** Construct using given arguments */
    public ActivityTask(Connection connection) {
        // The connection goes straight to SessionTask; this class keeps no reference of its own.
        super(connection);
    }

    @Override
    final Object compute() {
        int i = seed + 41;
        counter = i % 128;
        int i1 = i % 2;
        // Nothing is calculated here; the result is whatever the inherited holder currently
        // returns.
        Object value = holder.value();
        int i2 = seed + 121;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    @Override
    final Object getKey() {
        int i = seed + 97;
        counter = i % 128;
        Object key;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            // KEY is the ActivityTask class object itself, so keys from any two instances compare
            // equal.
            key = ActivityTask.KEY;
        } else {
            key = ActivityTask.KEY;
            try {
                int i1 = 5 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return key;
    }
}
