/*
 * Carries authentication bytes in one public, mutable array field.
 */
package com.fensatia.sdk.internal;

public final class AuthData {
    public byte[] data;
}
