package com.fensatia.sdk.internal

import android.content.Context
import android.hardware.biometrics.BiometricManager

/**
 * Concrete implementation of BiometricCheck interface. This is utilized to resolve whether biometric
 * scanning is available on the associated device.
 *
 * @property context The active android context. This is required for the permission check and the
 * system service lookup.
 */
internal class BiometricAvailability(private val context: Context) : BiometricCheck {

    /**
     * Without the USE_BIOMETRIC permission this returns false without asking the system.
     */
    override fun isAvailable(): Boolean {
        return if (PermissionChecker.hasPermission(
                context,
                "android.permission.USE_BIOMETRIC"
            )
        ) {
            // A missing BiometricManager service gives null here, and the elvis below turns that
            // into false.
            context.getSystemService(
                BiometricManager::class.java
            )?.canAuthenticate()?.let {
                // This returns from isAvailable; only BIOMETRIC_SUCCESS counts as available.
                return it == BiometricManager.BIOMETRIC_SUCCESS
            } ?: false
        } else {
            false
        }
    }
}
