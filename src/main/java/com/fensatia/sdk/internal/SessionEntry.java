package com.fensatia.sdk.internal;

/**
 * A session as a {@link SessionStore} keeps it: one string.
 */
public final class SessionEntry {
    public final String value;

    public SessionEntry(String value) {
        this.value = value;
    }
}
