/*
 * Maps each SyncClient.Exchange.State ordinal to a compact case number (SYNC_WAITING 1,
 * STATE_CHECK_RESPONSE 2, SYNC_RESPONSE 3), so a switch on the state can branch on these ints; any
 * other state stays 0.
 */
package com.fensatia.sdk.internal;

public final class SlotCounters {
    private static int lastSlot;
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$SyncClient$Exchange$State;
    private static int slot;

    static {
        slot = 1;
        $SwitchMap$com$fensatia$sdk$internal$SyncClient$Exchange$State = new int[SyncClient.Exchange.State.values().length];
        $SwitchMap$com$fensatia$sdk$internal$SyncClient$Exchange$State[SyncClient.Exchange.State.SYNC_WAITING.ordinal()] = 1;
        $SwitchMap$com$fensatia$sdk$internal$SyncClient$Exchange$State[SyncClient.Exchange.State.STATE_CHECK_RESPONSE.ordinal()] = 2;
        $SwitchMap$com$fensatia$sdk$internal$SyncClient$Exchange$State[SyncClient.Exchange.State.SYNC_RESPONSE.ordinal()] = 3;
        int i = lastSlot + 51;
        // Sets slot to (lastSlot + 51) mod 128, which is 51 while lastSlot is still 0.
        slot = i % 128;
        int i1 = i % 2;
    }
}
