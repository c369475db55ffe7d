package com.fensatia.sdk.internal;

/**
 * Holds the Builder whose values a LabelOptions copies.
 */
public final class LabelSettings {
    private LabelSettings() {
    }

    public static final class Builder {
        int firstValue;
        int secondValue;
        boolean enabled;
        boolean dismissible;
    }
}
