package com.fensatia.sdk.internal;

/**
 * Whether the device can scan a biometric now.
 */
public interface BiometricCheck {
    boolean isAvailable();
}
