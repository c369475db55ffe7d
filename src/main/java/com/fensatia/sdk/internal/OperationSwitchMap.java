package com.fensatia.sdk.internal;

// Maps each operation's ordinal to its switch case number.
final class OperationSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot. Ordinals not listed below stay 0, which
     * matches no case.
     */
    static final int[] OPERATION_INDEX = new int[LiteMessage.Operation.values().length];

    static {
        // Each assignment has its own guard. If a constant is missing at run time,
        // NoSuchFieldError leaves only that slot at 0 and the other mappings still load.
        try {
            OPERATION_INDEX[LiteMessage.Operation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[LiteMessage.Operation.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
