package com.fensatia.sdk.internal;

/**
 * Event 12709 of the binary event protocol: its text (element 1).
 */
public final class getConstraints {
    public String values;
}
