/*
 * Reports whether strong biometric authentication can be used: it returns true only when the app
 * holds the USE_BIOMETRIC permission and the system BiometricManager answers BIOMETRIC_SUCCESS for
 * BIOMETRIC_STRONG.
 */
package com.fensatia.sdk.internal

import android.content.Context
import android.hardware.biometrics.BiometricManager

internal class BiometricPermissionChecker(private val context: Context) : BiometricChecker {

    override fun isBiometricAvailable(): Boolean {
        if (PermissionChecker.hasPermission(context, "android.permission.USE_BIOMETRIC")) {
            val biometricsManager = context.getSystemService(BiometricManager::class.java)

            // A missing manager gives null here, which falls through to false.
            val result = biometricsManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

            if (result != null && result == BiometricManager.BIOMETRIC_SUCCESS) {
                return true
            }
        }

        return false
    }
}
