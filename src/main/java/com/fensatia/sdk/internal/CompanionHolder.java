/*
 * Creates a single Companion instance when the class loads and exposes it as a public constant.
 */
package com.fensatia.sdk.internal;

public final class CompanionHolder {

    public static final Companion Companion = new Companion((byte) 0);

    private static int stateA = 1;

    private static int stateB;

    static {
        int temp = stateA + 37;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            ((CompanionHolder) null).superHashCode();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The byte argument is not used, and the constructor only delegates to the private
         * no-argument constructor.
         */
        public Companion(byte marker) {
            this();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
