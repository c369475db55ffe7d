package com.fensatia.sdk.internal;

/**
 * The gateway took an auth's answer: the auth's id.
 */
public final class AuthAnswerResult {
    public String authId;
}
