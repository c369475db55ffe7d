/*
 * Reports whether fingerprint authentication can be used right now. It checks the permission
 * first, then the keyguard and fingerprint system services, using API 23 fingerprint calls.
 */
package com.fensatia.sdk.internal

import android.Manifest
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.Context.KEYGUARD_SERVICE
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.M)
internal class FingerprintChecker(private val context: Context) : BiometricCheck {

    override fun isAvailable(): Boolean {
        // Without the USE_FINGERPRINT permission the check returns early, before any system
        // service is queried.
        if (!PermissionChecker.hasPermission(context, Manifest.permission.USE_FINGERPRINT)) {
            return false
        }
        // The as? cast gives null instead of throwing if the service is missing or of another
        // type.
        val km = context.getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
        val fm = context.getSystemService(FingerprintManager::class.java)
        // Returns true only when both services exist, hardware is detected, at least one
        // fingerprint is enrolled and the device is secured by a lock.
        return fm != null && km != null
                && fm.isHardwareDetected && fm.hasEnrolledFingerprints()
                && km.isDeviceSecure
    }
}
