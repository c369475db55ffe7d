package com.fensatia.sdk.internal;

/**
 * How an answer was authenticated: its authenticator (PIN or signature) and whether the user
 * cancelled.
 */
final class Authentication {
    final Object authenticator;
    final boolean cancelled;

    Authentication(Object authenticator, boolean cancelled) {
        this.authenticator = authenticator;
        this.cancelled = cancelled;
    }
}
