package com.fensatia.sdk.internal;

/**
 * A part of a compact JWE string is not Base64.
 */
public final class JweBase64Exception extends Exception {
    public JweBase64Exception() {
        super("JWE part is not Base64");
    }
}
