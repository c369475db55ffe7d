package com.fensatia.sdk.internal;

/**
 * A flag that threads share: set, cleared and read under the instance's lock.
 */
public final class SharedFlag {
    private boolean value;

    /** Sets the flag. */
    public final synchronized void AppMultifactor() {
        value = true;
    }

    /** Clears the flag. */
    public final synchronized void getChallenge() {
        value = false;
    }

    public final synchronized boolean values() {
        return value;
    }
}
