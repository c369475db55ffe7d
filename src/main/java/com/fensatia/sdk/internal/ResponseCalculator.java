package com.fensatia.sdk.internal;

/**
 * Masks a code with a key of the same length, digit by digit: each digit of the value is added to
 * the digit of the key at its place, modulo 10 ("1234" masked with "9999" is "0123").
 */
final class ResponseCalculator {
    private ResponseCalculator() {
    }

    static String calculate(String value, String key) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            int digit = Character.digit(value.charAt(i), 10);
            int mask = Character.digit(key.charAt(i % key.length()), 10);
            out.append((char) ('0' + (digit + mask) % 10));
        }
        return out.toString();
    }
}
