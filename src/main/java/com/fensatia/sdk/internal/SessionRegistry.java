package com.fensatia.sdk.internal;

/**
 * The SDK's session with the em-cert endpoint: the token the endpoint's URLs carry, null while
 * there is none.
 */
public final class SessionRegistry {
    private static final SessionRegistry CURRENT = new SessionRegistry();

    public volatile String sessionToken;

    public static SessionRegistry current() {
        return CURRENT;
    }
}
