package com.fensatia.sdk.internal;

/**
 * A button of an auth as the gateway sends it: label, role and flags ("cancelable",
 * "no_multifactor", and the PIN flag).
 */
public final class ButtonSpec {
    public String label;
    public String role;
    public String[] flags = new String[0];
}
