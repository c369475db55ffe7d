package com.fensatia.sdk.internal;

import java.util.List;

import app.nativeloader.u;

/**
 * Reports the root group's verdict as a signal; getKey returns only the fixed value
 * compromised.
 */
public final class DeviceIntegrityCheck implements SignalResult {
    private static int stateA = 1;
    private static int stateB = 0;
    private TaskGroup detector;

    public DeviceIntegrityCheck(TaskGroup detector) {
        this.detector = detector;
    }

    @Override
    public final String getKey() {
        int step = stateB + 117;
        stateA = step % 128;
        if (step % 2 == 0) {
            ((DeviceIntegrityCheck) null).baseHashCode();
        }
        int nextStep = stateB + 99;
        stateA = nextStep % 128;
        int parity = nextStep % 2;
        return "compromised";
    }

    /**
     * Needs a non-null group. Group state 1 selects a separate code; any other state gives
     * 100.
     */
    @Override
    public final String getValue() {
        if (detector.successCount.get() == 1) {
            int step = stateA + 99;
            int seed = stateB = step % 128;
            if (step % 2 != 0) {
                int zero = 51 / 0;
            }
            int nextStep = seed + 57;
            stateA = nextStep % 128;
            int parity = nextStep % 2;
            return u.a(1600);
        }
        return "100";
    }

    /**
     * Returns null rather than an empty list, so callers must check.
     */
    @Override
    public final List<ResultDetail> getDetails() {
        int seed = stateB;
        int step = seed + 93;
        stateA = step % 128;
        int parity = step % 2;
        int nextStep = seed + 85;
        stateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return null;
    }

    /**
     * True exactly when a group was supplied.
     */
    @Override
    public final boolean hasResult() {
        if (detector == null) {
            int step = stateA + 61;
            stateB = step % 128;
            if (step % 2 == 0) {
                return false;
            }
            ((DeviceIntegrityCheck) null).baseHashCode();
            return false;
        }
        int step = stateA + 79;
        stateB = step % 128;
        int parity = step % 2;
        return true;
    }

    // Invoked on a null reference to force a NullPointerException.
    private int baseHashCode() {
        return super.hashCode();
    }
}
