package com.fensatia.sdk.internal;

/**
 * Handles the multifactor step of an answer; its status tells which kind of factor it needs.
 */
public final class MultifactorHandler {
    public static final class Status {
        public enum Kind {
            APP_PIN,
            MULTIFACTOR_NOT_SET
        }
    }
}
