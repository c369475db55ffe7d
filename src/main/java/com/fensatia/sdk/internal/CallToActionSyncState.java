/*
 * Holds an auth id and a challenge for the AppMultifactor interface. Both getters return these
 * stored values and also advance two static counters that every instance shares, each kept in
 * 0..127 by modulo 128.
 */
package com.fensatia.sdk.internal;

final class CallToActionSyncState implements com.fensatia.sdk.AppMultifactor {
    private static int flowIndex;
    private static int flowSeed = 1;
    private final String authId;
    private final String challenge;

    /**
     * CallToActionType passes its own id as authId and the sync spec's authId as challenge.
     */
    CallToActionSyncState(String authId, String challenge) {
        this.authId = authId;
        this.challenge = challenge;
    }

    @Override
    public final String getChallenge() {
        // Rolling counters; they do not affect the returned value.
        int step = flowIndex + 105;
        int next = step % 128;
        flowSeed = next;
        String value;
        if (step % 2 == 0) {
            value = this.challenge;
            Object[] array = null;
            int length = array.length;
        } else {
            value = this.challenge;
        }
        next += 123;
        flowIndex = next % 128;
        int parity = next % 2;
        return value;
    }

    @Override
    public final String getAuthId() {
        // Example: flowIndex 0 gives step 3, so flowSeed becomes 3, then flowIndex becomes (3 +
        // 103) % 128 = 106.
        int step = flowIndex + 3;
        int next = flowSeed = step % 128;
        int stepParity = step % 2;
        String value = this.authId;
        int after = next + 103;
        flowIndex = after % 128;
        int afterParity = after % 2;

        return value;
    }
}
