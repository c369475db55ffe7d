package com.fensatia.sdk.internal;

/**
 * The phases and modes of a state model (see StateModelSwitchMap).
 */
public final class StateModel {
    public enum Phase {
        INITIAL
    }

    public enum Mode {
        FIRST,
        SECOND,
        THIRD
    }
}
