package com.fensatia.sdk.internal;

/**
 * The receipt of an auth request, with the auth's id when the gateway names it.
 */
public final class AuthReceipt extends Receipt {
    public String authId;
}
