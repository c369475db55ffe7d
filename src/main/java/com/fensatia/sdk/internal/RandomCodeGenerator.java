/*
 * Produces codes for CodeGenerator, either random decimal digits or a string table entry. In
 * random mode, generate draws below 10^length from the injected SecureRandom and redraws on zero a
 * few times inline. After that it hands off to the private generate(int), which recurses until it
 * gets a nonzero value. The decimal result is left-padded with '0'. A shared tail then right-pads
 * either kind of code and wraps it in GeneratedCode. The SecureRandom is the only per-instance
 * state.
 */
package com.fensatia.sdk.internal;

import java.security.SecureRandom;

import strings.StringTable;

final class RandomCodeGenerator implements CodeGenerator {
    private static int counter = 1;
    private static int state = 0;
    /**
     * Supplied by the caller and used for every draw; nothing here seeds it.
     */
    private final SecureRandom random;

    RandomCodeGenerator(SecureRandom random) {
        this.random = random;
    }

    /**
     * With randomize set, draws from [0, 10^length) and rejects zero, so a random code is never
     * "0". Otherwise it starts from string table entry 1682. A random value is left-padded and a
     * table start right-padded with '0' to length characters, and a longer start is kept whole.
     */
    @Override
    public final GeneratedCode generate(int length, boolean randomize) {
        String code;
        if (randomize) {
            double exponent = length;
            // length must be at least 1: with 0 the bound is 1, nextInt always returns 0 and the
            // zero retries never end. A negative length gives 0 after the cast, which nextInt
            // rejects with IllegalArgumentException. From length 10 on, the double exceeds the int
            // range and the cast saturates at Integer.MAX_VALUE, so draws stay below 2147483647.
            int bound = (int) Math.pow(10.0, exponent);
            int value = random.nextInt(bound);
            retry: {
                // Zero is redrawn up to five times inside this block, and a nonzero draw at any
                // point breaks out of retry straight to formatting.
                if (value == 0) {
                    int step = state + 57;
                    counter = step % 128;
                    if ((step % 2 == 0 ? 0 : 1) != 0) {
                        int retryBound = (int) Math.pow(10.0, exponent);
                        value = random.nextInt(retryBound);
                        if (value != 0) {
                            break retry;
                        }
                    } else {
                        int retryBound = (int) Math.pow(10.0, exponent);
                        value = random.nextInt(retryBound);
                        int marker;
                        try {
                            int trap = 22 / 0;
                            marker = value == 0 ? 6 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (marker != 6) {
                            break retry;
                        }
                    }
                    int thirdBound = (int) Math.pow(10.0, exponent);
                    value = random.nextInt(thirdBound);
                    if (value == 0) {
                        int fourthBound = (int) Math.pow(10.0, exponent);
                        value = random.nextInt(fourthBound);
                        if (value == 0) {
                            int innerStep = counter + 101;
                            state = innerStep % 128;
                            if ((innerStep % 2 != 0 ? 41 : 71) != 71) {
                                int fifthBound = (int) Math.pow(10.0, exponent);
                                value = random.nextInt(fifthBound);
                                int marker;
                                try {
                                    int trap = 73 / 0;
                                    marker = value == 0 ? 79 : 88;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (marker != 79) {
                                    break retry;
                                }
                            } else {
                                int fifthBound = (int) Math.pow(10.0, exponent);
                                value = random.nextInt(fifthBound);
                                if ((value == 0 ? 90 : 81) != 90) {
                                    break retry;
                                }
                            }
                            // Reached only after five zero draws in a row; the recursive helper
                            // then keeps drawing until it gets a nonzero value.
                            int lastStep = state + 19;
                            counter = lastStep % 128;
                            if (lastStep % 2 == 0) {
                                value = generate(length);
                                try {
                                    ((RandomCodeGenerator) null).superHashCode();
                                } catch (Throwable e) {
                                    throw e;
                                }
                            } else {
                                value = generate(length);
                            }
                        }
                    }
                }
            }
            // The value has no leading zeros. For example, length 4 drawing 42 gives "42", which
            // is left-padded here into "0042".
            code = String.valueOf(value);
            while (code.length() < length) {
                code = "0" + code;
            }
        } else {
            // The length argument plays no part in picking the entry; it only drives the
            // trailing-zero padding below.
            code = StringTable.get(1682);
        }
        // Pads the code with trailing zeros up to the requested length.
        StringBuilder builder = new StringBuilder(code);
        int step = counter + 125;
        state = step % 128;
        int parity = step % 2;
        // For a random code this loop never runs, because left-padding already reached length;
        // only a short table entry is extended. For example, a two-character entry with length 4
        // gains two trailing zeros.
        while ((builder.length() < length ? 1 : 0) != 0) {
            int loopStep = state + 21;
            counter = loopStep % 128;
            if (loopStep % 2 == 0) {
                builder.append("0");
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                builder.append("0");
            }
            int endStep = counter + 11;
            state = endStep % 128;
            int endParity = endStep % 2;
        }
        String result = builder.toString();
        return new GeneratedCode(result);
    }

    /**
     * Draws once below 10^length and recurses on zero, so each further zero adds a stack frame.
     * The chance of zero is 1 in 10^length, for example 1 in 10000 for length 4, so deep recursion
     * is rare for any length of 1 or more.
     */
    private int generate(int length) {
        int bound = (int) Math.pow(10.0, length);
        int value = random.nextInt(bound);
        if ((value == 0 ? 50 : 6) != 6) {
            int step = state + 75;
            counter = step % 128;
            int parity = step % 2;
            value = generate(length);
            int endStep = state + 35;
            counter = endStep % 128;
            int endParity = endStep % 2;
        }
        return value;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
