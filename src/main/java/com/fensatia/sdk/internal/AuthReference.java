package com.fensatia.sdk.internal;

/**
 * Names the auth a request is about.
 */
public final class AuthReference {
    public String authId;
}
