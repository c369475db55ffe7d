package com.fensatia.sdk.internal;

/**
 * The shortest and longest PIN allowed.
 */
public final class LengthBounds implements com.fensatia.sdk.PinConstraints {
    private final int minLength;
    private final int maxLength;

    public LengthBounds(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public int getMinLength() {
        return minLength;
    }
}
