package com.fensatia.sdk.internal;

/**
 * The app PIN settings of an auth (its multifactor "app_pin" block). Missing booleans read false
 * and missing lengths 0.
 */
public final class PinSettings {
    public boolean trySuppressPopup;
    public boolean allowEnrolment;
    public boolean sdkLocked;
    public int maxLength;
    public int minLength;

    /** The auth asks for a PIN of its own length range: a new PIN is chosen. */
    final boolean hasLengthRange() {
        return minLength > 0 || maxLength > 0;
    }

    /** The SDK locks the PIN: its key has random digits. */
    final boolean hasValues() {
        return sdkLocked;
    }
}
