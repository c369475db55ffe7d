package com.fensatia.sdk.internal;

/**
 * The buttons of an offline auth, which carry no flags: only whether a PIN is required.
 */
public final class ButtonSet {
    public Entry[] entries = new Entry[0];

    public static final class Entry {
        /**
         * The settings an entry without its own multifactor takes: no PIN.
         */
        public static final Entry DEFAULTS = new Entry();

        public String label;
        public String role;
        public Multifactor multifactor;

        public Multifactor getMultifactor() {
            return multifactor == null ? new Multifactor() : multifactor;
        }
    }

    public static final class Multifactor {
        public boolean pinRequired;

        public boolean isPinRequired() {
            return pinRequired;
        }
    }
}
