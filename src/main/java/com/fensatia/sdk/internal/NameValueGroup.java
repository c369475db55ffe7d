package com.fensatia.sdk.internal;

/**
 * A group of name/value entries.
 */
public final class NameValueGroup {
    public static final class Entry {
        public String name;
        public String value;
    }
}
