/*
 * Fills a table once, at class initialization. The table is indexed by
 * GeneratedMessage.MethodToInvoke ordinals and gives eight constants case numbers 1 through 8,
 * while any other ordinal keeps 0.
 */
package com.fensatia.sdk.internal;

// Maps each operation's ordinal to its switch case number.
final class OperationSwitchMap {
    /**
     * The array is sized from values() when this class initializes, so it has one slot per
     * constant the enum has at that time. Its contents stay writable by any code in this package.
     */
    static final int[] OPERATION_INDEX = new int[GeneratedMessage.MethodToInvoke.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant is swallowed
        // and leaves only that slot at 0. For example, without NEW_BUILDER the other seven still
        // get 1 to 3 and 5 to 8.
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            OPERATION_INDEX[GeneratedMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
