package com.fensatia.sdk.internal;

/**
 * Reacts to a change of the app's state.
 */
public interface StateHandler {
    void handle();
}
