package com.fensatia.sdk.internal;

/**
 * Maps ForwardSyncState ordinals to case numbers: SYNCING to 1, SYNCED to 2 and ERROR to 3.
 */
public final class SyncStateSwitchMap {

    private static int stateA = 1;
    /**
     * Sized from values(), so every constant has a slot, and constants not set below stay 0.
     */
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$SyncState = new int[ForwardSyncState.values().length];
    private static int stateB = 0;

    static {
        $SwitchMap$com$fensatia$sdk$internal$SyncState[ForwardSyncState.SYNCING.ordinal()] = 1;
        $SwitchMap$com$fensatia$sdk$internal$SyncState[ForwardSyncState.SYNCED.ordinal()] = 2;
        $SwitchMap$com$fensatia$sdk$internal$SyncState[ForwardSyncState.ERROR.ordinal()] = 3;
        stateB = (stateA + 39) % 128;
        int i = stateB % 2 == 0 ? 79 : 82;
        if (i == 82) {
            ((SyncStateSwitchMap) null).hashCode(); // throw NPE
        }
    }

}
