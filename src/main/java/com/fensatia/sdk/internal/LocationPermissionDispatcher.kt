/*
 * Forwards a location permission request to every registered listener, or completes it at once
 * when none is registered.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.callback.LocationPermissionCallback
import com.fensatia.sdk.listener.LocationPermissionListener

internal class LocationPermissionDispatcher : CurrentListenerRegistry<LocationPermissionListener>(), LocationPermissionListener {

    override fun onPermissionRequired(callback: LocationPermissionCallback) {
        if (listeners.isEmpty()) {
            SdkLog.log(5, "LocationPermissionListener not set")
            // With no listeners, the callback is completed here so that the request still
            // finishes.
            callback.onComplete()
        } else {
            listeners.forEach {
                it.onPermissionRequired(callback)
            }
        }
    }
}
