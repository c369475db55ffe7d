/*
 * Holds one LocationRequest and forwards priority and interval to it. The setters change that same
 * instance, which getLocationRequest later hands out, and they return the request rather than this
 * wrapper.
 */
package com.meltatec.client.android.sdk.wrappers

import com.google.android.gms.location.LocationRequest

class LocationRequestWrapper (private val locationRequest: LocationRequest) {

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
    }

    fun getPriority(): Int {
        return locationRequest.priority
    }

    fun setInterval(interval: Long): LocationRequest {
        return this.locationRequest.setInterval(interval)
    }

    fun setPriority(priority: Int): LocationRequest {
        return this.locationRequest.setPriority(priority)
    }

    fun getLocationRequest(): LocationRequest {
        return locationRequest
    }
}
