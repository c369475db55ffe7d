package com.fensatia.sdk.internal;

/**
 * Whether the device can authenticate with a strong biometric.
 */
public interface BiometricChecker {
    boolean isBiometricAvailable();
}
