package com.fensatia.sdk.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.fensatia.sdk.callback.LocationPermissionCallback
import com.fensatia.sdk.listener.LocationPermissionListener

/**
 * The device's location, for gateway requests that carry it. Without the location permission the
 * app's LocationPermissionListeners are asked first.
 */
class LocationTracker(
        private val context: Context,
        private val looper: Looper,
        private val permissionListener: LocationPermissionListener
) {
    /**
     * Hands the best last known location (or null) to the callback, asking for the permission when
     * it is missing.
     */
    fun lastLocation(callback: (Location?) -> Unit) {
        if (hasPermission()) {
            callback(bestLastKnown())
            return
        }
        permissionListener.onPermissionRequired(LocationPermissionCallback {
            android.os.Handler(looper).post { callback(if (hasPermission()) bestLastKnown() else null) }
        })
    }

    private fun hasPermission(): Boolean =
            context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @Suppress("MissingPermission")
    private fun bestLastKnown(): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
