/*
 * Builds a table from each GeneratedMessage.MethodToInvoke ordinal to a fixed case number from 1
 * to 8, so a switch can map the enum constants to stable numbers whatever their order. Each store
 * runs in its own try that ignores NoSuchFieldError. A constant absent at run time leaves only its
 * own slot unset instead of failing class loading.
 */
package com.fensatia.sdk.internal;

final class ProtoSwitchMap {
    static final int[] $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation;
    // Opaque counters without further effect.
    private static int counterA;
    private static int counterB;

    static {
        counterB = 1;
        // Sized from values().length so that every ordinal is a valid index. Slots never assigned
        // stay 0, which matches no case number.
        $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation = new int[GeneratedMessage.MethodToInvoke.values().length];
        try {
            // Example: if NEW_MUTABLE_INSTANCE has ordinal 3, slot 3 holds 1, and a lookup by that
            // constant's ordinal yields case 1.
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.VISIT.ordinal()] = 5;
            int i = counterB + 61;
            counterA = i % 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
            int i = counterA + 39;
            counterB = i % 128;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$fensatia$sdk$internal$LiteMessage$Operation[GeneratedMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
