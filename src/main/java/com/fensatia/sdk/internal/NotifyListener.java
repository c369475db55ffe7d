/*
 * Maps message types to the case numbers used by switch statements: CALL_TO_ACTION to 1,
 * USER_NOTIFICATION to 2, and every other type to 0.
 */
package com.fensatia.sdk.internal;

public final class NotifyListener {
    private static int primaryCounter = 1;
    /**
     * Sized to the number of message types, so any type not set below stays at the array default
     * of 0.
     */
    public static final int[] $SwitchMap$com$fensatia$sdk$internal$MessageRouter$MessageType = new int[MessageModels.MessageType.values().length];
    private static int secondaryCounter;

    static {
        $SwitchMap$com$fensatia$sdk$internal$MessageRouter$MessageType[MessageModels.MessageType.CALL_TO_ACTION.ordinal()] = 1;
        $SwitchMap$com$fensatia$sdk$internal$MessageRouter$MessageType[MessageModels.MessageType.USER_NOTIFICATION.ordinal()] = 2;
        int state = primaryCounter + 107;
        secondaryCounter = state % 128;
        int parity = state % 2;
    }
}
