/*
 * Wraps a fixed string as an Otp: getValue returns it, the String overload logs and returns an
 * empty string, expiry is -1 and the timestep is 0. Each overridden method also steps two private
 * static counters modulo 128, and only isPinEnabled uses them for its result.
 */
package com.fensatia.sdk.internal;

import strings.StringPool;

public final class FixedOtp implements com.fensatia.sdk.Otp {
    private static int counterB = 0;
    private static int counterC = 1;
    private final String value;
    FixedOtp(String str) {
        this.value = str;
    }
    @Override
    public final String getValue() {
        int next = (counterC + 95) % 128;
        counterB = next;
        String value = this.value;
        int sum = next + 35;
        counterC = sum % 128;
        if (sum % 2 == 0) {
            int quotient = 27 / 0;
            return value;
        }
        return value;
    }
    @Override
    public final String getValue(String str) {
        counterC = (counterB + 103) % 128;
        SdkLog.log(6, StringPool.get(1465));
        counterB = (counterC + 55) % 128;
        return "";
    }
    @Override
    public final boolean isPinEnabled() {
        // True when counterC is even, so the result changes between calls; e.g. counterC 1 gives
        // next 4, so false.
        int next = counterC + 3;
        counterB = next % 128;
        boolean z = next % 2 != 0;
        counterC = (next % 128 + 117) % 128;
        return z;
    }
    @Override
    public final int expiresInMillis() {
        int current = counterB;
        counterC = (current + 77) % 128;
        counterC = (current + 1) % 128;
        return -1;
    }
    @Override
    public final int getTimestepSeconds() {
        int next = (counterB + 67) % 128;
        counterC = next;
        counterB = (next + 83) % 128;
        return 0;
    }
}
