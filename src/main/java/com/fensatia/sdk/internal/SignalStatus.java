package com.fensatia.sdk.internal;

/**
 * Whether a signal request got its results (COMPLETE) or ran out of time (INCOMPLETE).
 */
public final class SignalStatus {
    public static final int COMPLETE = 0;
    public static final int INCOMPLETE = 1;
    public final int code;

    private SignalStatus(int code) {
        this.code = code;
    }

    public static SignalStatus of(int code) {
        return new SignalStatus(code);
    }
}
