/*
 * Immutable result of a hash check, holding the full hash string as a public field and a genuine
 * flag that is read through isGenuine.
 */
package com.fensatia.sdk.internal;

public final class HashCheckResult {
    private static int stateA = 1;
    private static int stateB = 0;

    public final String fullHash;
    private final boolean genuine;

    HashCheckResult(String fullHash, boolean genuine) {
        this.fullHash = fullHash;
        this.genuine = genuine;
    }

    /**
     * Returns the flag fixed at construction, and the counter arithmetic around it does not affect
     * the value.
     */
    public final boolean isGenuine() {
        boolean genuine;

        int temp = stateA + 11;
        int next = temp % 128;
        stateB = next;
        if (temp % 2 != 0) {
            genuine = this.genuine;
            int unused = 55 / 0;
        } else {
            genuine = this.genuine;
        }

        next += 29;
        stateA = next % 128;
        int test = next % 2 == 0 ? 0x56 : 0x53;
        if (test != 0x53) {
            ((HashCheckResult) null).superHashCode();
            return genuine;
        }

        return genuine;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
