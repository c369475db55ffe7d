package com.fensatia.sdk.internal;

/**
 * Checks a collector option: a whole number of zero or more.
 */
final class OptionValidator {
    private OptionValidator() {
    }

    static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        try {
            return Long.parseLong(value) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
