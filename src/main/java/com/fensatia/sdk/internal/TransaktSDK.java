/*
 * Signup input: the code to send and an optional credential string.
 */
package com.fensatia.sdk.internal;

public final class TransaktSDK {
    public String signupCode;

    public String credential;
}
