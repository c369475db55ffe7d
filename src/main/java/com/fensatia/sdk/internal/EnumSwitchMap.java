/*
 * Builds two lookup tables that turn enum constants into small case numbers, so switches over
 * MultifactorHandler.Status.Kind and GeneratedMessage.MethodToInvoke can branch on an int. Each
 * array is sized from values().length and indexed by ordinal(). Listed constants get 1, 2 and
 * onward in the order written, and every other slot stays 0. Each store sits in its own try block.
 * If a constant no longer exists when the class loads, the store raises NoSuchFieldError and is
 * skipped, and the remaining stores still run.
 */
package com.fensatia.sdk.internal;

// Ordinal tables for switches over these enums.
final class EnumSwitchMap {
    /**
     * Indexed by Kind ordinal: APP_PIN gives 1, MULTIFACTOR_NOT_SET gives 2 and any other kind
     * reads 0.
     */
    static final int[] multifactorKindOrdinals;
    private static int state;
    private static int counter;
    /**
     * Indexed by MethodToInvoke ordinal, from NEW_MUTABLE_INSTANCE at 1 through GET_PARSER at 8;
     * an unlisted constant reads 0.
     */
    static final int[] methodToInvokeOrdinals;

    static {
        state = 1;
        // Sized to the enum's current constant count, so every ordinal has a slot even if
        // constants were added after these mappings were written.
        multifactorKindOrdinals = new int[MultifactorHandler.Status.Kind.values().length];
        appPin: {
            try {
                multifactorKindOrdinals[MultifactorHandler.Status.Kind.APP_PIN.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break appPin;
            }
            int step = counter + 71;
            state = step % 128;
            int parity = step % 2;
        }
        notSet: {
            try {
                multifactorKindOrdinals[MultifactorHandler.Status.Kind.MULTIFACTOR_NOT_SET.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break notSet;
            }
            int step = state + 27;
            counter = step % 128;
            int parity = step % 2;
        }
        methodToInvokeOrdinals = new int[GeneratedMessage.MethodToInvoke.values().length];
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        getParser: {
            try {
                methodToInvokeOrdinals[GeneratedMessage.MethodToInvoke.GET_PARSER.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
                break getParser;
            }
            int step = counter + 17;
            state = step % 128;
            if ((step % 2 == 0 ? 38 : 91) == 38) {
                try {
                    ((EnumSwitchMap) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
